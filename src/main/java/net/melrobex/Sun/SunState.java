/*
 * Mutable display state read by the position worker and changed by the UI under the stateBox
 * monitor. It holds the calendar, position, mode, reflection flag and one pending RefreshReason,
 * which requestRefresh only raises and reset clears.
 */
package net.melrobex.Sun;

import java.util.GregorianCalendar;

import net.melrobex.math.Pair;

public class SunState
{
	private GregorianCalendar	calendar;
	public int							calendarWidth;
	RefreshReason						refresh;
	final SunRenderThread	owner;
	private Pair							position;
	public DisplayMode					mode;
	public boolean						reflected;	
	public double						altitude;
	
	public SunState(SunRenderThread owner)
	{
		this.owner = owner;
		calendarWidth = 46;
		refresh = RefreshReason.Lieu;
		altitude = 0;
		position = new Pair();
		calendar = new ZeroSecondCalendar(this);
		mode = DisplayMode.Soleil;
		
		if (App.instance.isFocused() == CalcState.Lune)
		{
			mode = DisplayMode.Lune;
		}
	}

	public RefreshReason getRefresh()
	{
		return refresh;
	}
	
	public void setCalendar(GregorianCalendar calendar)
	{
		this.calendar = (GregorianCalendar)calendar.clone();
	}

	public void requestRefresh(RefreshReason refresh)
	{
		// A reason is accepted only if it outranks the pending one. With Mode pending, a Date
		// request is ignored and no notify happens, while Lieu replaces it. Callers must hold
		// owner.stateBox.
		if (refresh.ordinal() > this.refresh.ordinal())
		{
			this.refresh = refresh;
			owner.stateBox.notify();
		}
	}

	public void copyFrom(SunState state)
	{
		refresh = state.refresh;
		position.copyFrom(state.position);
		// Position is copied by value, but the calendar is shared by reference with the source
		// state; calendarWidth and altitude are not copied.
		calendar = state.calendar;
		mode = state.mode;
		reflected = state.reflected;
	}

	public void setPosition(Pair pair)
	{
		position.copyFrom(pair);
	}

	public void reset()
	{
		refresh = RefreshReason.Aucune;
	}

	public Pair getPosition()
	{
		return position;
	}

	public GregorianCalendar getCalendar()
	{
		return calendar;
	}
}
