package net.melrobex.Sun;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Handler;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Objects;

import net.melrobex.Sys.BaseActivity;
import net.melrobex.camera.OrientationTracker;
import net.melrobex.holder.ObjectHolder;
import net.melrobex.math.Pair;
import net.melrobex.math.Vector2;
import net.melrobex.math.Vector3;

/**
 * Background drawing loop for the sky overlay. setMode, setModeArcs and setModePaths build new
 * point lists on the caller's thread and publish them under renderState, and run() copies them at
 * the start of each frame. Bitmaps are handed over through the frameBitmap, sunBitmap and
 * outputBitmap holders, each guarded by its own lock.
 */
public
class RenderThread extends WorkerThread {
private Palette style;
private Canvas canvas;
private float width;
private float height;
private float halfWidth;
private float halfHeight;
private float aspectRatio;
private int rotation;
private float[] matrixValues = new float[9];
public ObjectHolder sunBitmap = new ObjectHolder();
public ObjectHolder frameBitmap = new ObjectHolder();
private final Matrix matrix = new Matrix();
private ObjectHolder stopped = new ObjectHolder(Boolean.valueOf(false));
private final Pair sunSize = new Pair();
private final Pair center = new Pair();
private final ObjectHolder renderState = new ObjectHolder(new RenderState());
public final ObjectHolder outputBitmap = new ObjectHolder();
Handler handler;

/**
 * Must be constructed on a thread with a Looper, because the Handler binds to the constructing
 * thread and every finished frame is posted back to it.
 */
public
RenderThread() {
this.setPriority(Thread.MIN_PRIORITY + 2);
this.handler = new Handler();
}

private
void drawRotatedSprite(final SkyPair skySegment,
                       final SunRenderer spriteRenderer) {
final Vector3 screenStart = skySegment.from;
final Vector3 screenEnd = skySegment.to;

// Only a start point with negative z that lies inside the full width by height area gets a sprite;
// the end point only sets the direction.
if(screenStart.z < 0.0F && screenStart.y >= 0.0F &&
   screenStart.y <= this.height && screenStart.x >= 0.0F &&
   screenStart.x <= this.width) {
/* Compute rotation angle in degrees using screen coordinates*/
final float angle =
 (float)Math.atan2(screenEnd.y - screenStart.y,
                   screenEnd.x - screenStart.x) * 57.29578F;
// Resetting from cornerMatrix on every call stops rotations from earlier sprites piling up in the
// shared matrix.
matrix.set(spriteRenderer.cornerMatrix);
this.matrix.postRotate(angle);
this.matrix.postTranslate(screenStart.x, screenStart.y);
this.canvas.drawBitmap(spriteRenderer.arrowRightBitmap, this.matrix, null);
}
}

private
boolean drawSpriteIfVisible(final Canvas bitmapCanvas,
                            final Vector3 screenPosition,
                            final BitmapFrame sprite) {
boolean drawn = false;

// Unlike drawRotatedSprite, this bounds test uses sunSize, which may be clamped to the smaller
// size reported through rootSize.
if(screenPosition.z < 0.0F && screenPosition.y >= 0.0F &&
   screenPosition.y <= (Float)this.sunSize.second && screenPosition.x >= 0.0F &&
   screenPosition.x <= (Float)this.sunSize.first) {
/* Draw the object and return true to indicate visibility*/
bitmapCanvas.drawBitmap(sprite.bitmap,
                        Math.round(screenPosition.x - sprite.radius),
                        Math.round(screenPosition.y - sprite.radius), null);
drawn = true;
}
return drawn;
}

/**
 * Blocks until the thread has terminated. It must not be called from the render thread itself, or
 * it would wait forever.
 */
public
void shutdown() {

synchronized (this.stopped) {
this.stopped.value = Boolean.valueOf(true);
}

while(this.getState() != Thread.State.TERMINATED) {
/* Wake up the rendering thread if it is waiting*/
synchronized (this.frameBitmap) {
// The render loop may be parked in frameBitmap.wait() with no frame pending, or reach that wait
// after a first notify; without a notify on each pass it would never see the stop flag.
this.frameBitmap.notify();
}
try {
// 30 * 1000 / 650 uses integer division, so it equals 46 ms.
Thread.sleep(30 * 1000 / 650);
} catch(InterruptedException e) {
}
}
}/* shutdown()*/

/**
 * Must be called before frames arrive. A height of zero makes aspectRatio infinite or NaN.
 */
public
void setSize(final int requestedWidth, final int requestedHeight,
             final int requestedRotation) {
this.rotation = requestedRotation;
this.width = requestedWidth;
this.height = requestedHeight;
this.halfWidth = this.width * 0.5F;
this.halfHeight = this.height * 0.5F;
this.aspectRatio = this.width / this.height;
this.sunSize.first = this.width;
this.sunSize.second = this.height;
this.center.first = this.halfWidth;
this.center.second = this.halfHeight;
}

public final
void setMode(DisplayMode newMode, final boolean displayReversed,
             FlaggedResult result) {

// This changes the caller's result in place, so passing the same object twice inverts it or
// mirrors it twice.
if(newMode == DisplayMode.Ombre) {
result.negate();
} else if(displayReversed) {
/* Necessary to display a mirror image*/
result.z = -result.z;
}

/* Computing the position of the sun on the observer's sky*/
SunProjector point = new SunProjector();
point.direction = result;
synchronized (this.renderState) {
((RenderState)this.renderState.value).mode = newMode;
((RenderState)this.renderState.value).sunPoint = point;

// Moon mode clears the path segments so old path sprites are not drawn over the moon.
if(newMode == DisplayMode.Lune) {
((RenderState)this.renderState.value).segmentList = new ArrayList();
((RenderState)this.renderState.value).pathPoints = new SunProjector[0];
}

return;
}
}/* setMode*/

public final
void setModeArcs(DisplayMode newMode, final boolean displayReversed,
                 FlaggedResult[] projectionResults) {
final boolean isOmbreMode;
isOmbreMode = newMode == DisplayMode.Ombre;
// The arc needs exactly 49 results. More would overflow arcPoints, and fewer would leave null
// entries that fail in the loops below and in transform.
final int pointCount = 49;
SunProjector arcPoints[] = new SunProjector[pointCount];
int pointIndex = 0;
for(FlaggedResult result : projectionResults) {
if(isOmbreMode) {
result.negate();
} else if(displayReversed) {
/* Necessary to display a mirror image*/
result.z = -result.z;
}

/* Computing the positions of successive arcs points on the
 * observer's sky*/
SunProjector point = new SunProjector();
point.direction = result;
arcPoints[pointIndex++] = point;
}/* for each result*/

/* Lists to be used by the rendering thread*/
ArrayList lineList = new ArrayList();
ArrayList pointList = new ArrayList();

/* Create lines between output points and add these points for display*/
if(isOmbreMode || displayReversed) {
SunProjector lastPoint = arcPoints[0];
/* Only keep the lines that have at least one unflagged end*/
boolean inRun = false;
for(int index = 1; index < pointCount; ++index) {
final SunProjector point = arcPoints[index];
// A line is skipped only when both of its ends are flagged; a line with a single flagged end is
// still kept.
final boolean bothFlagged =
 lastPoint.direction.flagged && point.direction.flagged;

if(!bothFlagged) {
/* Start the line*/
SkyRange line = new SkyRange();
lineList.add(line);
line.start = lastPoint;

/* End the line*/
line.end = point;

/* First line of a run: also add its start point*/
if(!inRun) {
/* Add the start points*/
SkyPoint extremity = new SkyPoint();
extremity.index = index - 1;
extremity.position = lastPoint;
pointList.add(extremity);
}
/* Add the end point*/
SkyPoint extremity = new SkyPoint();
extremity.index = index;
extremity.position = point;
pointList.add(extremity);
inRun = true;
} else if(inRun) {/* The current run of lines ends*/
// The next kept line starts a new run, so its start dot is added again.
inRun = false;
}
lastPoint = point;
}
} else {/* Normal mode: connect all consecutive points*/
/* Add the first point*/
SkyPoint extremity = new SkyPoint();
extremity.index = 0;
extremity.position = arcPoints[0];
pointList.add(extremity);

SunProjector lastPoint = arcPoints[0];
for(int index = 1; index < pointCount; ++index) {
final SunProjector point = arcPoints[index];
/* Start the line*/
SkyRange line = new SkyRange();
lineList.add(line);
line.start = lastPoint;

/* End the line*/
line.end = point;

/* Both ends flagged: draw the line with the wrap style*/
if(lastPoint.direction.flagged && point.direction.flagged) {
line.wrap = true;
}

/* Add the end point*/
extremity = new SkyPoint();
extremity.index = index;
extremity.position = point;
pointList.add(extremity);
lastPoint = point;
}/* for each point of this arc*/
}

/* Make sure that segment rendering does not modify the image in between
 * two rendering loops*/
synchronized(this.renderState) {
RenderState state = (RenderState)this.renderState.value;
state.mode = newMode;
state.pointList = pointList;
state.lineList = lineList;
state.arcPoints = arcPoints;
}
}/* setModeArcs*/

public final
void setModePaths(DisplayMode newMode, final boolean displayReversed,
                  FlaggedResult[] firstPeriodResults,
                  FlaggedResult[] secondPeriodResults) {
final boolean isOmbreMode;
isOmbreMode = newMode == DisplayMode.Ombre;
// Each period must give exactly 24 results; 24 + 24 = 48 fills totalPoint. Extra results overflow
// the arrays.
final int totalPointCount = 48;
final int halfpointCount = 24;
SunProjector totalPoint[] = new SunProjector[totalPointCount];
SunProjector firstPeriodPoint[] = new SunProjector[halfpointCount];
SunProjector secondPeriodPoint[] = new SunProjector[halfpointCount];

int totalIndex = 0;
int pointIndex = 0;
for(FlaggedResult result : firstPeriodResults) {
if(isOmbreMode) {
result.negate();
} else if(displayReversed) {
/* Necessary to display a mirror image*/
result.z = -result.z;
}

/* Computing the positions of successive path points on the
 * observer's sky*/
SunProjector point = new SunProjector();
point.direction = result;
totalPoint[totalIndex++] = point;
firstPeriodPoint[pointIndex++] = point;
}/* for each result of the first period*/

pointIndex = 0;
for(FlaggedResult result : secondPeriodResults) {
if(isOmbreMode) {
result.negate();
} else if(displayReversed) {
/* Necessary to display a mirror image*/
result.z = -result.z;
}

/* Computing the positions of successive arcs points on the
 * observer's sky*/
SunProjector point = new SunProjector();
point.direction = result;
totalPoint[totalIndex++] = point;
secondPeriodPoint[pointIndex++] = point;
}/* for each result of the second period*/

/* List to be used by the rendering thread*/
final ArrayList segmentList = new ArrayList();

/* Create two segments connecting the corresponding first and second
 * period points*/
if(isOmbreMode || displayReversed) {
for(int pointNumber = 0; pointNumber < halfpointCount; ++pointNumber) {
SunProjector firstPoint = firstPeriodPoint[pointNumber];
SunProjector secondPoint = secondPeriodPoint[pointNumber];

/* Add the first segment if unflagged or next to an unflagged point*/
if(firstPoint.direction.flagged) {
// A flagged point keeps its segment only when a neighbour in the same period is unflagged. The
// else-if means the segment is added at most once even if both neighbours qualify.
if(pointNumber > 0 &&
   !firstPeriodResults[pointNumber - 1].flagged) {
SkyPair segment = new SkyPair();
segmentList.add(segment);
segment.from = firstPoint;
segment.to = secondPoint;
} else if(pointNumber < (halfpointCount - 1) &&
          !firstPeriodResults[pointNumber + 1].flagged) {
SkyPair segment = new SkyPair();
segmentList.add(segment);
segment.from = firstPoint;
segment.to = secondPoint;
}
} else {
SkyPair segment = new SkyPair();
segmentList.add(segment);
segment.from = firstPoint;
segment.to = secondPoint;
}

/* Add the second segment if unflagged or next to an unflagged point*/
if(secondPoint.direction.flagged) {
if(pointNumber > 0 &&
   !secondPeriodResults[pointNumber - 1].flagged) {
SkyPair segment = new SkyPair();
segmentList.add(segment);
segment.from = secondPoint;
segment.to = firstPoint;
} else if(pointNumber < (halfpointCount - 1) &&
          !secondPeriodResults[pointNumber + 1].flagged) {
SkyPair segment = new SkyPair();
segmentList.add(segment);
segment.from = secondPoint;
segment.to = firstPoint;
}
} else {
SkyPair segment = new SkyPair();
segmentList.add(segment);
segment.from = secondPoint;
segment.to = firstPoint;
}

}
} else { /* Normal mode: no visibility check */
for(int pointNumber = 0; pointNumber < halfpointCount; ++pointNumber) {
SunProjector firstPoint = firstPeriodPoint[pointNumber];
SunProjector secondPoint = secondPeriodPoint[pointNumber];

// Each pair gives two segments pointing opposite ways, so a sprite can be drawn at either end
// whichever end is visible.
SkyPair segment = new SkyPair();
segmentList.add(segment);
segment.from = firstPoint;
segment.to = secondPoint;

segment = new SkyPair();
segmentList.add(segment);
segment.from = secondPoint;
segment.to = firstPoint;
}/* for each pair of points*/
}

/* Make sure that segment rendering does not modify the image in between
 * two rendering loops*/
synchronized(this.renderState) {
RenderState state = (RenderState)this.renderState.value;
state.mode = newMode;
state.segmentList = segmentList;
state.pathPoints = totalPoint;
}
}/* setModePaths*/

@Override
public
void run() {
final BaseActivity mainActivity = BaseActivity.current();
SunRenderer spriteRenderer = null;

// Wait in 46 ms steps until the sprite renderer has been published, checking the stop flag each
// time.
for(; ; ) {
try {
sleep(30 * 1000 / 650);
} catch(InterruptedException e) {
throw new Error(e);
}

synchronized (this.stopped) {
if(((Boolean)this.stopped.value).booleanValue()) {
return;
}
}

// spriteRenderer is locked as a holder object, so it must exist before this thread starts, even if
// its value is still null.
synchronized (App.instance.renderer.spritesHolder) {
spriteRenderer = (SunRenderer)App.instance.renderer.spritesHolder.value;
}
if(spriteRenderer != null) {
break;
}
}

for(; ; ) {
try {
// Rendering needs arcPoints, because transform iterates over them; until setModeArcs runs it is
// null.
synchronized (this.renderState) {
boolean start = ((RenderState)this.renderState.value).arcPoints !=
                null;
if(start) {
break;
}
}
Thread.sleep(460);
synchronized (this.stopped) {
if(((Boolean)this.stopped.value).booleanValue()) {
return;
}
}
} catch(InterruptedException e) {
throw new Error(e);
}
}

Bitmap imageBitmap;
/* Time of the last frame in nanoseconds*/
long lastTime = Long.MIN_VALUE;
boolean screenshotRequested;
RenderState state = new RenderState();
Vector2 imageTranslation = new Vector2();
Vector2 sunPoint = new Vector2();
ImageUpdateTask imageUpdate =
 new ImageUpdateTask(Objects.requireNonNull(App.instance),
                     runFlag);
OrientationTracker orientation = new OrientationTracker();
Pair center = new Pair();
for(; ; ) {
/* Wait for the blank bitmap and check for stop*/
synchronized (this.frameBitmap) {
/* Wait for the blank bitmap*/
imageBitmap = (Bitmap)this.frameBitmap.value;
if(imageBitmap == null) {
try {
// A single wait with no loop: after a stop notify the value can still be null, so the stopped
// check must come before the bitmap is used.
this.frameBitmap.wait();
} catch(InterruptedException e) {
break;
}
imageBitmap = (Bitmap)this.frameBitmap.value;
}

/* Check if we have been stopped and exit thread if required*/
synchronized (stopped) {
if(((Boolean)this.stopped.value).booleanValue()) {
break;
}
}
// Clearing the holder hands ownership of this bitmap to the render thread until it is posted back
// through imageUpdate.
this.frameBitmap.value = null;
}/* synchronized(frameBitmap)*/

imageBitmap.eraseColor(Color.argb(0x00, 0x00, 0x00, 0x00));

/* Check if we have to wait for the next frame back to back*/
long currentTime = System.nanoTime() >> 10;
// The times are in units of 1024 ns, about a microsecond, and shifting right by 10 again roughly
// gives milliseconds: frames closer than 46000 units (about 47 ms) wait for the rest. lastTime starts
// at Long.MIN_VALUE, which makes the first difference overflow to a negative number and skip the
// wait.
if((currentTime - lastTime < 46000) &&
   (currentTime - lastTime > 0)) {
try {
sleep((lastTime + 46000 - currentTime) >> 10);
} catch(InterruptedException e) {
break;
}
lastTime = System.nanoTime() >> 10;
} else {
lastTime = currentTime;
}

this.canvas = new Canvas(imageBitmap);

/* If required copy the saved sun canvas to the bitmap */

synchronized (this.sunBitmap) {
Bitmap sunBitmap = (Bitmap)this.sunBitmap.value;
screenshotRequested = (sunBitmap != null);
// A pending sun bitmap is both the frame's background and the screenshot request; it is used once
// and then cleared.
if(screenshotRequested) {
this.canvas.drawBitmap(sunBitmap, 0.0F, 0.0F, null);
this.sunBitmap.value = null;
}
}/* synchronized(sunBitmap)*/

/* Copy current state to local state*/
synchronized (this.renderState) {
// copyFrom copies only references, so transform below changes the projector objects shared with
// the published state.
state.copyFrom((RenderState)this.renderState.value);
}

switch(state.mode) {
case Lune:
this.style = spriteRenderer.haloLayers;
synchronized (this.outputBitmap) {
if(this.outputBitmap.value != null) {
/* Use the newly provided sprite bitmap*/
this.style.frame.bitmap = (Bitmap)this.outputBitmap.value;
this.outputBitmap.value = null;
}
}
break;
case Ombre:
this.style = spriteRenderer.glowLayers;
break;
default:
this.style = spriteRenderer.sunLayers;
break;
}

/* Set the actual canvas size if it has changed*/
{
ObjectHolder rootSize = App.instance.rootSize;
synchronized (rootSize) {
Pair actual = (Pair)rootSize.value;
if(actual != null) {
// Never grow past the size set by setSize; halfWidth and halfHeight are left unchanged and still
// centre the projection.
this.sunSize.first = Math.min(this.width, (int)actual.first);
this.sunSize.second = Math.min(this.height, (int)actual.second);
this.center.first = (Float)this.sunSize.first * 0.5F;
this.center.second = (Float)this.sunSize.second * 0.5F;
this.aspectRatio = (Float)this.sunSize.first / (Float)this.sunSize.second;
rootSize.value = null;
}
}
}
/* Get the current phone orientation*/
synchronized (App.instance.renderer.dataHolder) {
orientation.copyFrom((OrientationTracker)App.instance.renderer.dataHolder
                                                            .value);
}
this.matrixValues = orientation.getMatrix();

/* Center and transform all the points for projection*/
state.transform(this.matrixValues, this.rotation, this.halfWidth,
                this.halfHeight);

/* Draw a sprite at each segment start, oriented toward its end*/
for(Object segment : state.segmentList) {
drawRotatedSprite((SkyPair)segment, spriteRenderer);
}

/* Draw the lines connecting the arc points*/
for(Object line : state.lineList) {
SkyRange l = (SkyRange)line;
final Vector3 start = l.start;
final Vector3 end = l.end;

// A line is drawn when at least one end is in front (negative z). Each line is drawn twice,
// outline first and then the main paint on top.
if(start.z < 0.0F || end.z < 0.0F) {
if(l.wrap) {
this.canvas.drawLine(start.x, start.y, end.x, end.y,
                     this.style.dashShadowPaint);
this.canvas.drawLine(start.x, start.y, end.x, end.y,
                     this.style.dashPaint);
} else {
this.canvas.drawLine(start.x, start.y, end.x, end.y,
                     this.style.shadowPaint);
/* Draw the second line*/
this.canvas.drawLine(start.x, start.y, end.x, end.y,
                     this.style.rayPaint);
}
}
}/* for each line*/

/* Draw the sun sprite*/
final Vector3 sunPosition = state.sunPoint;
final boolean visible =
 drawSpriteIfVisible(this.canvas, sunPosition, this.style.frame);
if(!visible) {
center.first = sunPosition.x - (Float)this.center.first;
center.second = sunPosition.y - (Float)this.center.second;
/* Compute where the direction to the hidden sun crosses the canvas
 * edge*/
if(Math.abs((Float)center.first / (Float)center.second) > this.aspectRatio) {
/* The sun is hidden by the left or right edge*/
if((Float)center.first > 0) {
imageTranslation.x = (Float)this.center.first;
} else {
imageTranslation.x = -(Float)this.center.first;
}
/* Deduce the y coordinate of the sun*/
imageTranslation.y = ((Float)center.second * imageTranslation.x) /
                     (Float)center.first;
} else {
/* The sun is hidden by the top or bottom edge*/
if((Float)center.second > 0) {
imageTranslation.y = (Float)this.center.second;
} else {
imageTranslation.y = -(Float)this.center.second;
}
/* Deduce the x coordinate of the sun*/
imageTranslation.x =
 ((Float)center.first * imageTranslation.y) / (Float)center.second;
}

sunPoint.x = (Float)this.center.first + imageTranslation.x;
sunPoint.y = (Float)this.center.second + imageTranslation.y;
// The angle is measured so the arrow sprite, which points up, turns toward the hidden sun.
final float angle =
 (float)Math.atan2(-(Float)center.first,
                   -(Float)center.second) * -57.29578F;
matrix.set(spriteRenderer.centerMatrix);
this.matrix.postRotate(angle);
this.matrix.postTranslate(sunPoint.x, sunPoint.y);
/* Draw the pointer to the sun sprite*/
this.canvas.drawBitmap(spriteRenderer.arrowUpBitmap, this.matrix,
                       null);
}

/* Draw displayed dots*/
for(Object point : state.pointList) {
SkyPoint p = (SkyPoint)point;
// frames must have at least 49 entries, because index can be as high as 48.
drawSpriteIfVisible(this.canvas, p.position, this.style.frames[p.index]);
}

/* Check for screenshot request and save canvas */
if(screenshotRequested) {
// The screenshot gets a mutable copy so the date text does not appear on the displayed frame.
Bitmap bitmap = imageBitmap.copy(imageBitmap.getConfig(), true);
String date;
synchronized (App.instance.renderer.stateBox) {
GregorianCalendar calendar = ((SunState)App.instance.renderer.stateBox
                                                             .value)
                                                                   .getCalendar();
DateFormat dateFormat =
 DateFormat.getDateInstance();
date = dateFormat.format(calendar.getTime());
}

float textX = mainActivity.toPixels(5.0F);
float textY = mainActivity.toPixels(15.0F);
this.canvas = new Canvas(bitmap);
this.canvas.drawText(date, textX, textY, spriteRenderer.strokePaint);
this.canvas.drawText(date, textX, textY, spriteRenderer.fillPaint);

SaveScreenshotTask saver = new SaveScreenshotTask(
 Objects.requireNonNull(App.instance), runFlag);
synchronized (saver.payload) {
saver.payload.value = bitmap;
}
this.handler.post(saver);
}

/* Update the display*/
synchronized (imageUpdate.payload) {
imageUpdate.payload.value = imageBitmap;
}
this.handler.post(imageUpdate);
}/* rendering loop*/
}/* run*/
}
