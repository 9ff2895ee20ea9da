/*
 * Holds what one frame draws: a display mode, a sun point, arc points with their line and dot
 * lists, and segments with path points. copyFrom takes a reference snapshot of another state, then
 * transform projects the sun, arc and path points to screen coordinates in place.
 */
package net.melrobex.Sun;

import java.util.ArrayList;

public class RenderState {
public DisplayMode mode;
public ArrayList pointList;
public ArrayList lineList;
/**
 * Starts unset, yet transform loops over it, so it must be assigned before transform runs.
 */
public SunProjector[] arcPoints;
public ArrayList segmentList = new ArrayList();
public SunProjector sunPoint = new SunProjector();
public SunProjector[] pathPoints = new SunProjector[0];

/**
 * Assigns references only, so both states share the same point objects and lists.
 */
public void copyFrom(RenderState src) {
    this.mode = src.mode;
    this.sunPoint = src.sunPoint;
    this.pointList = src.pointList;
    this.lineList = src.lineList;
    this.arcPoints = src.arcPoints;
    this.segmentList = src.segmentList;
    this.pathPoints = src.pathPoints;
}

public final void transform(final float elements[], final int quadrant,
                       final float halfWidth,
                       final float halfHeight) {
this.sunPoint.projectToScreen(elements, quadrant, halfWidth, halfHeight);

/* Transform and save individual arc points*/
for(SunProjector arcPoint : this.arcPoints) {
arcPoint.projectToScreen(elements, quadrant, halfWidth, halfHeight);
}

/* Transform and save region points*/
for(SunProjector pathPoint : this.pathPoints) {
pathPoint.projectToScreen(elements, quadrant, halfWidth, halfHeight);
}
}/* transform*/
}
