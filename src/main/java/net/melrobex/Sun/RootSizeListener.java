package net.melrobex.Sun;

/**
 * View that records its new size in the app's shared state each time the size changes.
 */
class RootSizeListener extends net.melrobex.Gui.SizedView
{
    final App app;

    RootSizeListener(App app)
    {
        this.app = app;
    }

    @Override
    protected void onSizeChanged()
    {
        // Guarded by the rootSize lock so that readers never see a partly assigned value.
        synchronized (this.app.rootSize)
        {
            // A new object each time, so a reader still holding the old one keeps a consistent
            // pair.
            app.rootSize.value = new RootSize(this);
        }
    }
}
