/*
 * Builds at construction the bitmaps and paints held in three Palettes for the sun, glow and halo
 * layers. Every size comes from activity.toPixels. Each odd-edged bitmap is paired with a radius
 * plus one half that marks its centre pixel. The hour loop then fills each palette's frames,
 * putting labelled outer frames in even slots and a shared small disc in odd slots. A failed
 * resource load aborts construction with an Error.
 */
package net.melrobex.Sun;

import android.graphics.Bitmap;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.io.IOException;

import net.melrobex.Gui.ResourceBitmaps;
import net.melrobex.Moon.R;
import net.melrobex.Sys.BaseActivity;
import net.melrobex.Sys.HourFormat;
import net.melrobex.graphics.VignetteCanvas;

public class SunRenderer
{
    public final Palette   sunLayers    = new Palette();
    public final Palette   glowLayers   = new Palette();
    public final Palette   haloLayers   = new Palette();

    public final Matrix    centerMatrix = new Matrix();
    public final Matrix    cornerMatrix = new Matrix();

    final Paint            fillPaint    = new Paint();
    final Paint            strokePaint  = new Paint();

    /**
     * Each size group stores radius r, diameter 2r, an odd bitmap edge 2r + 1 and r + 0.5, which
     * is the centre of that edge in pixel coordinates.
     */
    final int              baseRadius;
    final int              baseDiameter;
    final int              baseDiameterPlus1;
    final float            baseRadiusHalf;

    final int              smallRadius;
    final int              smallDiameter;
    public final int              smallDiameterPlus1;
    final float            smallRadiusHalf;

    final int              tinyRadius;
    final int              tinyDiameter;
    final int              tinyDiameterPlus1;
    final float            tinyRadiusHalf;

    final int              haloRadius;
    final int              haloDiameter;
    final int              haloDiameterPlus1;
    final float            haloRadiusHalf;

    public final Bitmap          arrowUpBitmap;
    public final Bitmap          arrowRightBitmap;

    public SunRenderer( )
    {
        BaseActivity activity = BaseActivity.current();
        baseRadius = (int) (activity.toPixels(40));
        // If toPixels(40) returns 80, the diameter is 160, the bitmap edge 161 and baseRadiusHalf
        // 80.5.
        baseDiameter = baseRadius << 1;
        baseDiameterPlus1 = baseDiameter + 1;
        baseRadiusHalf = baseRadius + 0.5f;

        smallRadius = (int) (activity.toPixels(20));
        smallDiameter = smallRadius << 1;
        smallDiameterPlus1 = smallDiameter + 1;
        smallRadiusHalf = smallRadius + 0.5f;

        tinyRadius = (int) (activity.toPixels(5));
        tinyDiameter = tinyRadius << 1;
        tinyDiameterPlus1 = tinyDiameter +1;
        tinyRadiusHalf = tinyRadius + 0.5f;

        // The int cast truncates, so 17.6 pixels becomes a halo radius of 17.
        haloRadius = (int) (activity.toPixels(8.8f));
        haloDiameter = haloRadius << 1;
        haloDiameterPlus1 = haloDiameter +1;
        haloRadiusHalf = haloRadius + 0.5f;

        // The arrows and sun bitmap are final fields, so rethrowing IOException as Error keeps
        // them definitely assigned on every path that returns normally.
        try
        {
            arrowUpBitmap = ResourceBitmaps.load(activity.resources, R.raw.arrow_gloss_purple_up_t, 240);
            // Shifting left by half the width puts the arrow's top centre on the drawing point.
            centerMatrix.postTranslate(-arrowUpBitmap.getWidth() * 0.5f, 0);

            arrowRightBitmap = ResourceBitmaps.load(activity.resources, R.raw.arrow_sharp_pink_right_t_scaled, 746);
            // Shifting by the full width and half the height puts the arrow's right edge,
            // vertically centred, on the drawing point.
            cornerMatrix.postTranslate(-arrowRightBitmap.getWidth(),
                                       -arrowRightBitmap.getHeight() * 0.5f);
        }
        catch( IOException e )
        {
            throw new Error(e);
        }
        try
        {
            // SunSizeOptions carries baseDiameterPlus1 as both pair values, matching the
            // baseRadiusHalf centre assigned next.
            sunLayers.frame.bitmap = ResourceBitmaps.load(activity.resources, R.raw.hazy_sun_t,
                                                          new SunSizeOptions(this));
            sunLayers.frame.radius = baseRadiusHalf;
        }
        catch( IOException e )
        {
            throw new Error(e);
        }

        // Sun glow: a yellow vignette disc of radius glowRadius drawn centred on a black vignette
        // square of edge haloDiameterPlus1, later placed behind each sun hour label.
        Bitmap sunGlowBitmap = Bitmap.createBitmap(haloDiameterPlus1,
                                                   haloDiameterPlus1,
                                                   Bitmap.Config.ARGB_8888);
        int glowRadius = (int) (activity.toPixels(7.5f));
        int glowDiameter = (glowRadius << 1) + 1;
        {
            Bitmap disc = Bitmap.createBitmap(glowDiameter, glowDiameter, Bitmap.Config.ARGB_8888);
            VignetteCanvas canvas = new VignetteCanvas(disc);
            canvas.drawVignette(0xFFFFFF00, 3);

            canvas = new VignetteCanvas(sunGlowBitmap);
            canvas.drawVignette(0xFF000000, 4.5);
            // The offset haloRadius - glowRadius centres the disc: with 17 and 15 the disc starts
            // at 2 and its centre lands on 2 + 15 = 17.
            canvas.drawBitmap(disc, haloRadius - glowRadius, haloRadius - glowRadius, null);
        }
        // The inner yellow disc uses innerRadius inside the tiny square, with the same centring
        // arithmetic based on tinyRadius.
        int innerRadius = (int) (activity.toPixels(4));
        int innerDiameter = (innerRadius << 1) + 1;
        Bitmap innerSunBitmap_yellow = Bitmap.createBitmap(tinyDiameterPlus1,
                                                      tinyDiameterPlus1,
                                                      Bitmap.Config.ARGB_8888);
        {
            Bitmap disc = Bitmap.createBitmap(innerDiameter, innerDiameter, Bitmap.Config.ARGB_8888);
            VignetteCanvas canvas = new VignetteCanvas(disc);
            canvas.drawVignette(0xFFFFFF00, 3);

            canvas = new VignetteCanvas(innerSunBitmap_yellow);
            canvas.drawVignette(0xFF000000, 4.5);
            canvas.drawBitmap(disc, tinyRadius - innerRadius, tinyRadius - innerRadius, null);
        }
        // haloLayers uses the same bitmap object as sunLayers and differs only by smallRadiusHalf,
        // so drawing into that bitmap would change both palettes.
        haloLayers.frame.bitmap  = sunLayers.frame.bitmap;
        haloLayers.frame.radius = smallRadiusHalf;

        // Halo glow repeats the sun-glow layout with a white disc, for the white markers of
        // haloLayers.
        Bitmap haloGlowBitmap = Bitmap.createBitmap(haloDiameterPlus1,
                                                   haloDiameterPlus1,
                                                   Bitmap.Config.ARGB_8888);
        {
            Bitmap disc = Bitmap.createBitmap(glowDiameter, glowDiameter, Bitmap.Config.ARGB_8888);
            VignetteCanvas canvas = new VignetteCanvas(disc);
            canvas.drawVignette(0xFFFFFFFF, 3);

            canvas = new VignetteCanvas(haloGlowBitmap);
            canvas.drawVignette(0xFF000000, 4.5);
            canvas.drawBitmap(disc, haloRadius - glowRadius, haloRadius - glowRadius, null);
        }
        Bitmap innerHaloBitmap = Bitmap.createBitmap(tinyDiameterPlus1,
                                                      tinyDiameterPlus1,
                                                      Bitmap.Config.ARGB_8888);
        {
            Bitmap disc = Bitmap.createBitmap(innerDiameter, innerDiameter, Bitmap.Config.ARGB_8888);
            VignetteCanvas canvas = new VignetteCanvas(disc);
            canvas.drawVignette(0xFFFFFFFF, 3);

            canvas = new VignetteCanvas(innerHaloBitmap);
            canvas.drawVignette(0xFF000000, 4.5);
            canvas.drawBitmap(disc, tinyRadius - innerRadius, tinyRadius - innerRadius, null);
        }
        {
            int radius = (int) (activity.toPixels(20));
            int diameter = (radius << 1) + 1;
            Bitmap disc = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
            VignetteCanvas canvas = new VignetteCanvas(disc);
            canvas.drawVignette(0xFF000000, 3);

            // A mutable ARGB_8888 copy is needed so the black disc drawn into it marks only
            // glowLayers and leaves the bitmap shared by sunLayers and haloLayers untouched.
            glowLayers.frame.bitmap = sunLayers.frame.bitmap.copy(Bitmap.Config.ARGB_8888, true);
            glowLayers.frame.radius = baseRadiusHalf;

            canvas = new VignetteCanvas(glowLayers.frame.bitmap);
            // The offset baseRadius - radius centres the disc of converted radius 20 inside the
            // copied sun bitmap.
            canvas.drawBitmap(disc, baseRadius - radius, baseRadius - radius, null);
        }

        // Lune glow reverses the colours: a black disc of converted radius 6.5 sits centred on a
        // yellow vignette square.
        Bitmap luneGlowBitmap = Bitmap.createBitmap(haloDiameterPlus1,
                                                   haloDiameterPlus1,
                                                   Bitmap.Config.ARGB_8888);
        {
            int radius = (int) (activity.toPixels(6.5f));
            int diameter = (radius << 1) + 1;
            Bitmap disc = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
            VignetteCanvas canvas = new VignetteCanvas(disc);
            canvas.drawVignette(0xFF000000, 3);

            canvas = new VignetteCanvas(luneGlowBitmap);
            canvas.drawVignette(0xFFFFFF00, 4.5);
            canvas.drawBitmap(disc, haloRadius - radius, haloRadius - radius, null);
        }
        // Inner lune disc uses the same reversal inside the tiny square, centred with tinyRadius
        // minus its own radius.
        Bitmap innerLuneBitmap_yellow = Bitmap.createBitmap(tinyDiameterPlus1,
                                                      tinyDiameterPlus1,
                                                      Bitmap.Config.ARGB_8888);
        {
            int radius = (int) (activity.toPixels(3.5f));
            int diameter = (radius << 1) + 1;
            Bitmap disc = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
            VignetteCanvas canvas = new VignetteCanvas(disc);
            canvas.drawVignette(0xFF000000, 3);

            canvas = new VignetteCanvas(innerLuneBitmap_yellow);
            canvas.drawVignette(0xFFFFFF00, 4.5);
            canvas.drawBitmap(disc, tinyRadius - radius, tinyRadius - radius, null);
        }
        // Each labelled frame is textW wide, leaving room right of the glow for the hour text.
        int textW = (int) (activity.toPixels(64));
        float textSize = activity.toPixels(12.598f);

        fillPaint.setAntiAlias(true);
        fillPaint.setTextSize(textSize);
        fillPaint.setColor(0xFFFFFFFF);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint.setAntiAlias(true);
        strokePaint.setTextSize(textSize);
        strokePaint.setColor(0xFF000000);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The black stroke, a quarter of the text size wide, is drawn before the white fill, so
        // the fill sits on top and the label gets an outline.
        strokePaint.setStrokeWidth(textSize / 4);

        // Dashes of 10 pixels alternate with 15-pixel gaps; one effect object is shared by all
        // four dash paints.
        DashPathEffect pathEffect = new DashPathEffect(new float[]{ 10, 15 }, 0);

        sunLayers.rayPaint.setAntiAlias(true);
        sunLayers.rayPaint.setColor(0xFFFFFF00);
        // Stroke widths scale with innerRadius: with innerRadius 8, rays are 2.4 pixels wide and
        // shadow strokes 4.
        sunLayers.rayPaint.setStrokeWidth(innerRadius * 0.3f);

        sunLayers.dashPaint.setAntiAlias(true);
        sunLayers.dashPaint.setColor(0xFFFFFF00);
        sunLayers.dashPaint.setStrokeWidth(innerRadius * 0.3f);
        sunLayers.dashPaint.setPathEffect(pathEffect);

        sunLayers.shadowPaint.setAntiAlias(true);
        sunLayers.shadowPaint.setColor(0xFF000000);
        sunLayers.shadowPaint.setStrokeWidth(innerRadius * 0.5f);
        // Shadow blur is tinyRadius - innerRadius * 0.25; with tinyRadius 10 and innerRadius 8
        // that is 8 pixels, with no offset.
        sunLayers.shadowPaint.setShadowLayer(tinyRadius - innerRadius * 0.25f,
                                             0, 0, 0xFF000000);

        sunLayers.dashShadowPaint.setAntiAlias(true);
        sunLayers.dashShadowPaint.setColor(0xFF000000);
        sunLayers.dashShadowPaint.setStrokeWidth(innerRadius * 0.5f);
        sunLayers.dashShadowPaint.setShadowLayer(tinyRadius - innerRadius * 0.25f,
                                                 0, 0, 0xFF000000);
        sunLayers.dashShadowPaint.setPathEffect(pathEffect);

        // glowLayers takes the sunLayers paint objects themselves, so later changes to any of them
        // affect both palettes.
        glowLayers.rayPaint    = sunLayers.rayPaint;
        glowLayers.shadowPaint = sunLayers.shadowPaint;
        glowLayers.dashPaint    = sunLayers.dashPaint;
        glowLayers.dashShadowPaint= sunLayers.dashShadowPaint;

        // haloLayers gets its own paints with the same widths, shadows and dashes, but white
        // instead of yellow.
        haloLayers.rayPaint.setAntiAlias(true);
        haloLayers.rayPaint.setColor(0xFFFFFFFF);
        haloLayers.rayPaint.setStrokeWidth(innerRadius * 0.3f);

        haloLayers.dashPaint.setAntiAlias(true);
        haloLayers.dashPaint.setColor(0xFFFFFFFF);
        haloLayers.dashPaint.setStrokeWidth(innerRadius * 0.3f);
        haloLayers.dashPaint.setPathEffect(pathEffect);

        haloLayers.shadowPaint.setAntiAlias(true);
        haloLayers.shadowPaint.setColor(0xFF000000);
        haloLayers.shadowPaint.setStrokeWidth(innerRadius * 0.5f);
        haloLayers.shadowPaint.setShadowLayer(tinyRadius - innerRadius * 0.25f,
                                             0, 0, 0xFF000000);

        haloLayers.dashShadowPaint.setAntiAlias(true);
        haloLayers.dashShadowPaint.setColor(0xFF000000);
        haloLayers.dashShadowPaint.setStrokeWidth(innerRadius * 0.5f);
        haloLayers.dashShadowPaint.setShadowLayer(tinyRadius - innerRadius * 0.25f,
                                                 0, 0, 0xFF000000);
        haloLayers.dashShadowPaint.setPathEffect(pathEffect);

        // Text starts 1.15 glow edges from the left with its baseline at three quarters of the
        // height; an edge of 35 gives x 40.25 and y 26.25.
        float textX = haloDiameterPlus1 * 1.15f;
        float textY = haloDiameterPlus1 * 0.75f;

        HourFormat localize = new LocalizedNames(this);
        // Twenty-five passes fill slots 0 to 48; h = 24 is labelled as hour 0 and adds only an
        // outer frame, because slot 49 is skipped.
        for(int h = 0; h < 25; h++)
        {
            String hour = h < 24 ? localize.formatHour(h) : localize.formatHour(h - 24);

            // Fresh label bitmaps are made for each hour in all three palettes, 75 over the whole
            // loop.
            Bitmap sunHaloBitmap   = Bitmap.createBitmap(textW, haloDiameterPlus1, Bitmap.Config.ARGB_8888);
            VignetteCanvas sunHaloCanvas = new VignetteCanvas(sunHaloBitmap);
            sunHaloCanvas.drawBitmap(sunGlowBitmap, 0, 0, null);
            sunHaloCanvas.drawText(hour, textX, textY, strokePaint);
            sunHaloCanvas.drawText(hour, textX, textY, fillPaint);

            // Even slots hold labelled outer frames and odd slots the inner disc, so frames must
            // have at least 49 entries; one inner bitmap object fills every odd slot.
            int index = h << 1;
            // The outer frame's radius is haloRadiusHalf, the centre of the glow drawn at the
            // left, not the centre of this wider bitmap.
            sunLayers.frames[index] = new OuterSunFrame(this, sunHaloBitmap);
            if( ++index < 49 )
                sunLayers.frames[index] = new InnerSunFrame(this, innerSunBitmap_yellow);

            Bitmap luneHaloBitmap   = Bitmap.createBitmap(textW, haloDiameterPlus1, Bitmap.Config.ARGB_8888);
            VignetteCanvas luneHaloCanvas = new VignetteCanvas(luneHaloBitmap);
            luneHaloCanvas.drawBitmap(luneGlowBitmap, 0, 0, null);
            luneHaloCanvas.drawText(hour, textX, textY, strokePaint);
            luneHaloCanvas.drawText(hour, textX, textY, fillPaint);

            index = h << 1;
            glowLayers.frames[index] = new OuterMoonFrame(this, luneHaloBitmap);
            if( ++index < 49 )
                glowLayers.frames[index] = new InnerMoonFrame(this, innerLuneBitmap_yellow);

            // Halo labels run twelve hours ahead, wrapped into 0..23: h = 15 gives 27, then 3.
            int h12 = h + 12;
            if ( h12 >= 24 ) h12 -= 24;
            String hour12 = localize.formatHour(h12);

            Bitmap haloHaloBitmap   = Bitmap.createBitmap(textW, haloDiameterPlus1, Bitmap.Config.ARGB_8888);
            VignetteCanvas haloHaloCanvas = new VignetteCanvas(haloHaloBitmap);
            haloHaloCanvas.drawBitmap(haloGlowBitmap, 0, 0, null);
            haloHaloCanvas.drawText(hour12, textX, textY, strokePaint);
            haloHaloCanvas.drawText(hour12, textX, textY, fillPaint);

            index = h << 1;
            haloLayers.frames[index] = new OuterHaloFrame(this, haloHaloBitmap);
            if( ++index < 49 )
                haloLayers.frames[index] = new InnerHaloFrame(this, innerHaloBitmap);
        }
    }
}
