package net.melrobex.Sun;

import net.melrobex.math.Vector3;

public class SunProjector extends Vector3
{
    public FlaggedResult rotationMatrix = new FlaggedResult();

    /**
     * The array is read as a 3x3 column-major rotation, not as a quaternion; it needs nine
     * entries.
     */
    public final void projectToScreen(float[] poleQuaternion, int quadrant, float centerX, float centerY)
    {
        float x = poleQuaternion[0] * rotationMatrix.x + poleQuaternion[3] * rotationMatrix.y + poleQuaternion[6] * rotationMatrix.z;
        float y = poleQuaternion[1] * rotationMatrix.x + poleQuaternion[4] * rotationMatrix.y + poleQuaternion[7] * rotationMatrix.z;
        this.z =  poleQuaternion[2] * rotationMatrix.x + poleQuaternion[5] * rotationMatrix.y + poleQuaternion[8] * rotationMatrix.z;
        // The view looks down negative z, so atan2 against -z makes angles grow away from straight
        // ahead.
        float id = -this.z;
        float idx = App.instance.renderer.pixelsPerRadian * (float) Math.atan2(x, id);
        float idy = App.instance.renderer.pixelsPerRadian * (float) Math.atan2(y, id);
        // Rotates the screen offset by quadrant times 90 degrees; any other quadrant leaves x and
        // y unchanged.
        switch( quadrant )
        {
        case 0:    this.x = centerX + idx;  this.y = centerY - idy; break;
        case 1:    this.x = centerX - idy;  this.y = centerY - idx; break;
        case 2:    this.x = centerX - idx;  this.y = centerY + idy; break;
        case 3:    this.x = centerX + idy;  this.y = centerY + idx; break;
        }
    }
}
