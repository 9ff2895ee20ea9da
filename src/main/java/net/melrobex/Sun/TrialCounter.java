/*
 * Trial licence that keeps its times under the keys Scampix and Calix.
 */
package net.melrobex.Sun;

class TrialCounter extends net.melrobex.Sys.TrialLicense
{
    final App app;

    TrialCounter(App app)
    {
        this.app = app;
        startKey = "Scampix";
        endKey = "Calix";
        // 46 × 1440 × 60 × 1000 = 3,974,400,000 ms, which is 46 days; the long literals keep the
        // product from overflowing int.
        validityMs = (46 * 1440L * 60L * 1000L);
    }
}
