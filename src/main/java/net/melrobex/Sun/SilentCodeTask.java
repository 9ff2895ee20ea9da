/*
 * CodeCheckTask with reset set to true, which selects its non-interactive handling of results.
 */
package net.melrobex.Sun;

class SilentCodeTask extends CodeCheckTask
{
    final App app2;

    SilentCodeTask(App app, String code)
    {
        super(app, code);

        this.app2 = app;
        reset = true;
    }
}
