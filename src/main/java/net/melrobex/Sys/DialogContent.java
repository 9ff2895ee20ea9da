package net.melrobex.Sys;

/**
 * Classe de base pour définir une boîte de dialogue
 */
public class DialogContent
{
    /**
     * Title, message and button label for the optional EULA confirmation step.
     */
    public String title, message, acceptLabel;
}
