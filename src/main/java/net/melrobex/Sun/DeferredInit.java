package net.melrobex.Sun;

/**
 * View that records its new size in the app's shared state each time the size changes.
 */
class DeferredInit extends net.melrobex.Gui.SizedView
{
    final App app;

    DeferredInit(App app)
    {
        this.app = app;
    }

    @Override
    protected void onSizeChanged()
    {
        // Guarded by the sharedState lock so that readers never see a partly assigned value.
        synchronized (this.app.sharedState)
        {
            app.sharedState.value = new DeferredTask(this);
        }
    }
}
