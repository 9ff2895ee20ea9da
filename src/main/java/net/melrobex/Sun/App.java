/*
 * Runs the main screen, which shows a camera preview with an overlay drawn by a SunRenderThread
 * from the current date, time, position and phone orientation. UI handlers, location updates and
 * sensor events never draw themselves. They write into the renderer's shared SunState
 * (renderer.stateBox) or OrientationTracker (renderer.dataHolder) under a lock on that holder,
 * then request a refresh with a RefreshReason. onCreate builds the views and starts the renderer,
 * onActivated takes the wake lock, handles the licence and asks for permissions before the camera
 * opens, and onDeactivated releases everything and saves the last position. A licence state kept
 * in licenseState decides between the free and full behaviour and drives voucher redemption.
 */
package net.melrobex.Sun;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStreamReader;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import net.melrobex.Gui.FrameLayoutS;
import net.melrobex.Gui.PopupPanel;
import net.melrobex.Gui.SliderUtils;
import net.melrobex.Moon.R;
import net.melrobex.Sys.BaseActivity;
import net.melrobex.Sys.LicenceStatus;
import net.melrobex.Sys.TrialLicense;
import net.melrobex.Sys.MacFormatException;
import net.melrobex.math.JulianCalendar;
import net.melrobex.math.Pair;
import net.melrobex.camera.CameraOpener;
import net.melrobex.camera.CameraResult;
import net.melrobex.camera.OrientationTracker;
import net.melrobex.io.LineReader;
import net.melrobex.holder.ObjectHolder;
import net.melrobex.tutorial.TutorialDialog;
import net.melrobex.ber.IntValue;

/*
 * Activité principale de l'application.
 */
public class App extends BaseActivity implements SensorEventListener, LocationListener {
    /**
     * Created in onCreate, acquired in onActivated and released in onDeactivated; the two calls
     * must stay paired or the screen stays forced on.
     */
    private PowerManager.WakeLock wakeLock;

    /* Contrôles pour l'heure. */
    private SeekBar timeSeekBar;
    /**
     * Title above the time slider; setMidnightMode puts the midnight caption here.
     */
    TextView midnightLabel;
    ImageView lunarImage;
    TextView riseSetLabel;
    /**
     * sliderThumb is the normal slider thumb and the two orange drawables mark a time outside the
     * slider window; their bounds are set once in onCreate so SliderUtils.setThumb can swap them
     * at once.
     */
    private Drawable sliderThumb;
    Drawable sliderThumbSelected;
    private Drawable orangeRightDrawable;
    private Drawable orangeLeftDrawable;
    /**
     * Both water buttons share one ToggleClick listener; waterOnButton is shown only while
     * reflected is true.
     */
    Button waterButton;
    Button waterOnButton;

    /* Barre des modes. */
    PopupPanel toolbarPopup;

    TextView riseTime;
    TextView setTime;

    /**
     * The renderer is created and started in onCreate before any view handler can touch
     * renderer.stateBox, which every refresh locks.
     */
    SurfaceHolder surfaceHolder;
    SunRenderThread renderer;
    SQLiteDatabase database;
    String appTitle;
    LocationManager locationManager;
    SensorManager sensorManager;

    Button modeButton;
    View modesView;
    /**
     * Holders are used as shared monitors: code locks the holder itself before reading or writing
     * its value.
     */
    public final ObjectHolder rootSize = new ObjectHolder();
    boolean reflected;
    /**
     * Starts as Recherche and becomes Gps or Reseau in onLocationChanged; once it is Gps, non-GPS
     * fixes are ignored.
     */
    GpsState locationSource = GpsState.Recherche;
    Button gpsButton;
    FrameLayoutS rootLayout;
    /* Affichage du calendrier. */
    ImageView calendarImage;
    /* Gestionnaire des licences d'utilisation. */
    TrialLicense licenseChecker;
    /* Tâche asynchrone: valider un code. */
    CodeCheckTask voucherTask;
    /**
     * Progress dialog shown while voucherTask runs; created only in redeemVoucher after the task
     * has been started.
     */
    ProgressDialog connectingDialog;
    /* Dialogues de l'application. */
    private BaseDialog loadingDialog;
    private PopupPanel discPopup;

    /* Gestion de la caméra. */
    Bitmap screenBitmap, previewBitmap;
    ImageView previewImage, frameImage;
    Button captureButton;

    /* Position du téléphone. */
    Pair location;
    /**
     * Last known position in degrees and altitude, loaded from preferences in onCreate, replaced
     * by each accepted fix and saved again in onDeactivated.
     */
    double altitude;
    /**
     * Set from the licence state in onCreate and decides the title, the demo labels and the forced
     * midnight mode.
     */
    public boolean freeVersion;
    public int screenWidth, screenHeight;

    public static final StoreType store = StoreType.Google;
    public static String extraText = "";
    public static String extraDetail = "";

    /**
     * Soleil by default; setMidnightMode switches it to Lune, which changes how the time slider
     * maps to the clock.
     */
    public DisplayMode viewMode = DisplayMode.Soleil;
    /**
     * Gate for position and orientation updates. Location and sensor callbacks forward data to the
     * renderer only while it holds true, and startPreview sets it back to true.
     */
    public final ObjectHolder locationEnabled = new ObjectHolder(true);
    /**
     * Time slider window in minutes of the day: startMinutes is its start and dayLength its width,
     * by default the whole day of 1440 minutes.
     */
    public short startMinutes = 0;
    public short dayLength = 24 * 60;

    /**
     * Date and time the view shows; seconds and milliseconds are zeroed so slider positions map to
     * whole minutes.
     */
    public JulianCalendar currentDate = new JulianCalendar();
    JulianCalendar trackingStartDate;
    final JulianCalendar sunCalendar = new JulianCalendar();
    boolean timeSliderTracking;
    public BitmapFactory.Options bitmapOptions;
    CameraResult cameraData;
    private final CameraSetup cameraSetup = new CameraSetup(this);
    private FixedThreshold cameraFov;
    String cameraFovText;
    SurfaceCallback surfaceCallback;

    /**
     * Objects that only need the instance reference are built here, before onCreate runs; the text
     * shown before a field of view is known is set here too.
     */
    public App() {
        cameraFovText = "Camera filed of view: not set!";
        location = new Pair();
        cameraFov = new FixedThreshold();
        bitmapOptions = new SunBitmapOptions(this);
        surfaceCallback = new SurfaceCallback(this);
    }

    /**
     * Called on each activation; the wake lock acquired here is released in onDeactivated.
     */
    @Override
    protected void onActivated() {
        /* Garder l'écran allumé tant que l'activité est active. */
        wakeLock.acquire();

        // Read here because the activated branch below builds the stored code from these
        // preferences.
        SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
        boolean useVoucher;
        // The licence state is read and copied under its lock. The network work below then runs
        // without holding the lock.
        synchronized (licenseState) {
            switch ((CalcState) licenseState.value) {
                case LuneActivee:
                    Toast.makeText(this, resources.getString(R.string.VoucherActivated), Toast.LENGTH_SHORT).show();
                    break;
                case Evaluation:
                    Toast.makeText(this, resources.getString(R.string.TrialRunning), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            // Only the activated moon licence triggers a check of the stored code; every other
            // state skips the whole block.
            useVoucher = licenseState.value == CalcState.LuneActivee;
        }

        if (useVoucher) {
            // The stored code is rebuilt from preferences and checked only when licenseChecker
            // does not report Valide after checkStatus. The check also needs a Wi-Fi MAC address,
            // so with no address it is silently skipped until the next activation.
            IntValue code = new CalimerumLoader(this, prefs);
            licenseChecker.checkStatus();
            if (licenseChecker.status != LicenceStatus.Valide) {
                WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi.getConnectionInfo();
                String macAddress = info.getMacAddress();
                if (macAddress != null) {
                    try {
                        // The code is passed as text in the locale's integer format, for example
                        // 123456 becomes "123,456" in an English locale. MacFormatException from
                        // the validator is turned into an Error, which stops the app.
                        new SilentCodeTask(this, NumberFormat.getIntegerInstance().format(code.unsignedValue())).execute(new CodeValidator(this, macAddress));
                    } catch (MacFormatException ex) {
                        throw new Error(ex);
                    }
                }
            }
        }

        // The capture button stays disabled and hidden while the camera is reopened; the preview
        // frame is cleared so no old image shows meanwhile.
        captureButton.setEnabled(false);
        captureButton.setVisibility(View.INVISIBLE);
        if (frameImage != null) {
            frameImage.setImageBitmap(null);
        }

        // Opens the camera at once if every permission is already granted, otherwise starts the
        // permission request.
        requestPermissions();
    }

    /**
     * Restarts a live preview after a capture. It requires cameraData to be open. The date is
     * reset to now with seconds and milliseconds zeroed, and the saved position is pushed to the
     * renderer before the Lieu refresh. refreshView locks renderer.stateBox again inside this
     * block, which works because Java monitors are reentrant.
     */
    final void startPreview() {
        previewImage.setImageBitmap(null);
        cameraData.camera.startPreview();
        captureButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.camera_icon_36, 0, 0, 0);
        synchronized(renderer.stateBox) {
            currentDate = new JulianCalendar();
            currentDate.set(Calendar.SECOND, 0);
            currentDate.set(Calendar.MILLISECOND, 0);
            ((SunState) renderer.stateBox.value).setPosition(location);
            ((SunState) renderer.stateBox.value).altitude = altitude;
            refreshView(RefreshReason.Lieu);
        }
        // Re-enables location and orientation forwarding, so fixes and sensor readings reach the
        // renderer again.
        synchronized (locationEnabled) {
            locationEnabled.value = true;
        }
    }

    /**
     * Releases, in turn, the wake lock, the camera, the render thread, the GPS animation, the
     * database, the location updates and the sensors, then saves the position and dismisses the
     * open panels.
     */
    @Override
    protected void onDeactivated() {
        wakeLock.release();
        if (cameraData != null) {
            // The camera is released and the field cleared, so the next activation has to open it
            // again.
            cameraData.camera.release();
            cameraData = null;
        }

        renderer.shutdown();

        /* Arrêter l'animation du bouton GPS. */
        gpsButton.setAnimation(null);

        /* Libérer la base de données. */
        if (database != null) {
            database.close();
            database = null;
        }

        /* Libérer le GPS. */
        try {
            // removeUpdates may throw SecurityException when location permission is missing; that
            // case is ignored because there is then nothing to remove.
            locationManager.removeUpdates(this);
        } catch(SecurityException ex) { }
        /* Libérer les capteurs. */
        sensorManager.unregisterListener(this);

        SharedPreferences.Editor prefs = getPreferences(MODE_PRIVATE).edit();
        // Pair stores boxed objects, so each value is unboxed to double before narrowing to float.
        // The saved position keeps float precision only, about 7 significant digits.
        prefs.putFloat("latitude", (float) (double) (Double) location.first);
        prefs.putFloat("longitude", (float) (double) (Double) location.second);
        prefs.putFloat("altitude", (float) altitude);
        // commit writes synchronously, so the position is on storage before the activity goes
        // away.
        prefs.commit();

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (discPopup != null) {
            discPopup.dismiss();
        }
    }

    /**
     * Set in onCreate; listeners and dialogs reach the activity through it.
     */
    public static App instance;

    /**
     * Decides the free or full mode, restores the saved position, builds the full-screen layout,
     * starts the renderer and wires every control.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        instance = this;
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        licenseChecker = new TrialCounter(this);
        // With the initial Lune state the app starts as the free version. It becomes the activated
        // full version only when a "Calimerum" entry is stored and can be read as an int. Soleil
        // is always full, and any other state throws an Error.
        switch (isFocused()) {
            case Lune:
                freeVersion = true;
                if (prefs.contains("Calimerum")) {
                    // The read value is discarded: the call only checks the stored type. A non-int
                    // entry throws ClassCastException, and the break leaves freeVersion true.
                    try { prefs.getInt("Calimerum", (short) 35 + (short) 11); }
                    catch(ClassCastException ex) { break; }
                    synchronized (licenseState) {
                        licenseState.value = CalcState.LuneActivee;
                    }
                    freeVersion = false;
                }
                break;
            case Soleil:
                freeVersion = false;
                break;
            default:
                throw new Error("Lune activ\ufffde en choix par d\ufffdfaut!");
        }
        // Defaults give latitude and longitude 0.0 when nothing is saved; if a stored entry has
        // the wrong type, both are reset to 0.0.
        double initialLatitude, initialLongitude;
        try {
            initialLatitude = prefs.getFloat("latitude", 0.0f);
            initialLongitude = prefs.getFloat("longitude", 0.0f);
            altitude = prefs.getFloat("altitude", 0.0f);
        }
        catch (ClassCastException ex) {
            initialLatitude = 0.0;
            initialLongitude = 0.0;
        }
        location.first = initialLatitude;
        location.second = initialLongitude;

        // Window features must be requested before setContentView, so these two calls stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout);
        // Started right after the layout exists, because the handlers wired below and the state
        // setup at the end of this method lock renderer.stateBox.
        renderer = new SunRenderThread(this);
        renderer.start();

        if (freeVersion) { appTitle = resources.getString(R.string.app_name_free); }
        else { appTitle = resources.getString(R.string.app_name); }
        PowerManager pwr = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen at full brightness while held.
        wakeLock = pwr.newWakeLock(PowerManager.FULL_WAKE_LOCK, "Sun.melrobex.net");

        timeSeekBar = (SeekBar) findViewById(R.id.HeureSeekBar);
        midnightLabel = (TextView)  findViewById(R.id.layout_SliderHeureTitre);
        gpsButton = (Button) findViewById(R.id.gps);
        Button menuButton = (Button) findViewById(R.id.menu);
        menuButton.setOnClickListener(new OptionsMenuClick(this));
        modeButton = (Button) findViewById(R.id.mode);
        modeButton.setOnClickListener(new AppButtonListener(this));
        riseTime = (TextView) findViewById(R.id.Lever);
        setTime = (TextView) findViewById(R.id.Coucher);
        // In the free version the set label shows the locked-noon text from the start.
        if (freeVersion) {
            setTime.setText(resources.getString(R.string.NoonCapsLocked));
        }
        rootLayout = (FrameLayoutS) findViewById(R.id.root);
        rootLayout.sizeListener = new RootSizeListener(this);
        calendarImage = (ImageView) findViewById(R.id.Calendrier);
        timeSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        LayoutInflater layoutInflater = (LayoutInflater) instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        /* Outils du disque. */
        discToolsView = layoutInflater.inflate(R.layout.outilsdisque, null);

        modesView = layoutInflater.inflate(R.layout.toolbar_modes, null);
        Button moonButton = (Button) modesView.findViewById(R.id.lune);
        moonButton.setOnClickListener(new ShowMoonClick(this));
        Button sunButton = (Button) modesView.findViewById(R.id.soleil);
        Button shadowButton = (Button) modesView.findViewById(R.id.ombre);
        // The free version marks the sun and shadow mode buttons as demo by adding a second line
        // to their text.
        if (freeVersion) {
            sunButton.setText(sunButton.getText() + "\r\n" + resources.getString(R.string.DemoParenthesis));
            shadowButton.setText(shadowButton.getText() + "\r\n" + resources.getString(R.string.DemoParenthesis));
        }
        sunButton.setOnClickListener(new SunModeListener(this));
        shadowButton.setOnClickListener(new ShadowModeListener(this));
        toolbarPopup = new PopupPanel(modesView);
        ((SeekBar) findViewById(R.id.DateSeekBar)).setOnSeekBarChangeListener(new DateSeekListener(this));

        Button gps = (Button) findViewById(R.id.gps);
        gps.setOnClickListener(new GpsStatusClick(this));

        captureButton = (Button) findViewById(R.id.capture);
        captureButton.setOnClickListener(new CaptureClickListener(this));

        Button dateButton = (Button) findViewById(R.id.PrevDateContenu);
        dateButton.setOnClickListener(new DateClickListener(this));
        dateButton.setOnLongClickListener(new DateLongClick(this));

        waterButton = (Button) findViewById(R.id.eau);
        waterOnButton = (Button) findViewById(R.id.EauIsOn);

        /* Même écouteur pour les deux boutons de l'eau. */
        ToggleClick toggleClicked = new ToggleClick(this);
        waterButton.setOnClickListener(toggleClicked);
        waterOnButton.setOnClickListener(toggleClicked);
        lunarImage = (ImageView) findViewById(R.id.ImageLune);
        riseSetLabel = (TextView) findViewById(R.id.LeverCoucher);
        // Each drawable is given bounds equal to its intrinsic size so that it draws at its
        // natural size when used as the slider thumb.
        sliderThumb = resources.getDrawable(R.drawable.bouton_slider);
        sliderThumb.setBounds(new Rect(0, 0, sliderThumb.getIntrinsicWidth(), sliderThumb.getIntrinsicHeight()));
        sliderThumbSelected = resources.getDrawable(R.drawable.bouton_slider_select);
        sliderThumbSelected.setBounds(new Rect(0, 0, sliderThumbSelected.getIntrinsicWidth(), sliderThumbSelected.getIntrinsicHeight()));
        orangeRightDrawable = resources.getDrawable(R.drawable.orange_button_orange_droite);
        orangeRightDrawable.setBounds(new Rect(0, 0, orangeRightDrawable.getIntrinsicWidth(), orangeRightDrawable.getIntrinsicHeight()));
        orangeLeftDrawable = resources.getDrawable(R.drawable.orange_button_orange_gauche);
        orangeLeftDrawable.setBounds(new Rect(0, 0, orangeLeftDrawable.getIntrinsicWidth(), orangeLeftDrawable.getIntrinsicHeight()));

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        // Zeroing seconds and milliseconds keeps the date on whole minutes, matching the slider's
        // one-minute steps.
        currentDate.set(Calendar.SECOND, 0);
        currentDate.set(Calendar.MILLISECOND, 0);

        // The restored position goes to the renderer with a Lieu refresh before the first frame,
        // so the overlay starts at the last saved place.
        synchronized(renderer.stateBox) {
            ((SunState) renderer.stateBox.value).setPosition(location);
            ((SunState) renderer.stateBox.value).requestRefresh(RefreshReason.Lieu);
        }
        // The free version is locked to midnight mode from the start.
        if (freeVersion) {
            setMidnightMode();
        }
    }

    /**
     * Picks the menu by licence state: the sun menu for Soleil, the moon menu for every other
     * state.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        synchronized(licenseState) {
            if (licenseState.value == CalcState.Soleil) {
                inflater.inflate(R.menu.menusoleil, menu);
            } else {
                inflater.inflate(R.menu.menulune, menu);
            }
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Stays true for the items handled here; unknown items go to the base class, whose result
        // is returned.
        boolean processed = true;
        switch(menuItem.getItemId()) {
            case R.id.menu_tutoriel:
                showTutorial(false);
                break;
            case R.id.menu_cadeau:
                // The switch is over a fixed package name, so only the "net.melrobex.Moon" branch can
                // run.
                switch ("net.melrobex.Moon") {
                    case "net.melrobex.Lune":
                    case "net.melrobex.Soleil":
                        Toast.makeText(instance, resources.getString(R.string.OnlyGooglePlay), Toast.LENGTH_SHORT).show();
                        break;
                    case "net.melrobex.Moon":
                    case "net.melrobex.Sun":
                        boolean mustClear;
                        synchronized(licenseState) {
                            mustClear = licenseState.value == CalcState.LuneActivee;
                        }
                        // An already activated licence shows its code again instead of asking for
                        // a new voucher.
                        if (mustClear) {
                            showActivationCode(false);
                        }
                        else {
                            showVoucherDialog((String) null);
                        }
                        break;
                    default:
                        processed = super.onOptionsItemSelected(menuItem);
                        break;
                }
                break;
            case R.id.menu_settings:
                Intent i = new Intent(this, Preferences.class);
                startActivity(i);
                break;
            case R.id.menu_quitter:
                exit();
                break;
            case R.id.menu_apropos:
                // About dialog whose text comes from a raw resource. Web addresses and e-mail
                // addresses are turned into links, and LinkMovementMethod is needed for those
                // links to respond to taps.
                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.messageabout);
                dialog.setTitle(appTitle);
                dialog.setCancelable(true);
                Button closeButton = (Button) dialog.findViewById(R.id.messageabout_fermer);
                closeButton.setOnClickListener(new DismissOnClick(this, dialog));
                Button testButton = (Button) dialog.findViewById(R.id.messageabout_test);
                testButton.setOnClickListener(new ShowMessageOnClick(this));
                TextView text = (TextView) dialog.findViewById(R.id.messageabout_texte);
                SpannableString spannedText = new SpannableString(new LineReader(new InputStreamReader(resources.openRawResource(R.raw.messageabout))).readAll());
                Linkify.addLinks(spannedText, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
                text.setText(spannedText);
                text.setMovementMethod(LinkMovementMethod.getInstance());
                dialog.show();
                break;
            default:
                processed = super.onOptionsItemSelected(menuItem);
                break;
        }
        return processed;
    }

    /**
     * Shared licence state, starting as Lune. Every read and write locks the holder because the
     * voucher tasks and the UI both use it.
     */
    private ObjectHolder licenseState = new ObjectHolder(CalcState.Lune);

    /**
     * Opens the voucher entry dialog, prefilled when initialCode is not null; the activate button
     * hands the typed text and the dialog to SubmitCodeOnClick.
     */
    private final void showVoucherDialog(String initialCode) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.cadeau);
        dialog.setTitle(resources.getString(R.string.UseVoucherCode));
        dialog.setCancelable(true);
        EditText codeTextBox = (EditText) dialog.findViewById(R.id.cadeau_code);
        if (initialCode != null) {
            codeTextBox.setText(initialCode);
        }
        Button activateButton = (Button) dialog.findViewById(R.id.cadeau_activer);
        activateButton.setOnClickListener(new SubmitCodeOnClick(this, codeTextBox, dialog));
        Button closeButton = (Button) dialog.findViewById(R.id.cadeau_fermer);
        closeButton.setOnClickListener(new CloseDialogOnClick(this, dialog));
        TextView text = (TextView) dialog.findViewById(R.id.cadeau_texte);
        SpannableString spannedText = new SpannableString(new LineReader(new InputStreamReader(resources.openRawResource(R.raw.cadeaumessage))).readAll());
        Linkify.addLinks(spannedText, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
        text.setText(spannedText);
        text.setMovementMethod(LinkMovementMethod.getInstance());
        dialog.show();
    }

    /**
     * Shows the stored code for the user to write down, read unsigned so it is never shown
     * negative. OK and cancel both receive offerRestart, so either way of closing leads to the
     * same follow-up.
     */
    final void showActivationCode(boolean offerRestart) {
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        IntValue code = new SettingsLoader(this, prefs);
        AlertDialog.Builder dialogTool = new AlertDialog.Builder(App.instance);
        dialogTool.setMessage(String.format(resources.getString(R.string.WriteDownCode), code.unsignedValue()));
        dialogTool.setPositiveButton(resources.getString(R.string.ok), new RetryOnClick(this, offerRestart));
        dialogTool.setOnCancelListener(new RetryOnCancel(this, offerRestart));
        dialogTool.show();
    }

    /**
     * The water-on indicator and a long toast appear only when reflection is switched on; the
     * renderer gets the flag with a Mode refresh.
     */
    final void setReflected(boolean reflect) {
        reflected = reflect;
        if (reflected) {
            waterOnButton.setVisibility(View.VISIBLE);
            Toast.makeText(instance, resources.getString(R.string.DisplayReflected), Toast.LENGTH_LONG).show();
        } else {
            waterOnButton.setVisibility(View.GONE);
        }
        synchronized(renderer.stateBox) {
            ((SunState) renderer.stateBox.value).reflected = reflected;
            ((SunState) renderer.stateBox.value).requestRefresh(RefreshReason.Mode);
        }
    }

    /* Place l'heure courante à la position donnée (en minutes) du curseur. */
    void setTimeOffset(int minutes) {
        // In midnight mode the slider runs from noon to the next noon. Before 12:00 the base is
        // yesterday's noon; from 12:00 on it is today's. Calendar leniency rolls surplus minutes
        // into hours and days: at 15:00 a slider value of 720 gives 12:00 + 720 minutes = 00:00
        // the next day. On day 1 of the year, day 0 rolls back to the last day of the previous
        // year.
        if (viewMode == DisplayMode.Lune) {
            if (currentDate.get(Calendar.HOUR_OF_DAY) >= 12) {
                currentDate.set(Calendar.HOUR_OF_DAY, 12);
                currentDate.set(Calendar.MINUTE, minutes);
            } else {
                currentDate.set(Calendar.DAY_OF_YEAR, currentDate.get(Calendar.DAY_OF_YEAR) - 1);
                currentDate.set(Calendar.HOUR_OF_DAY, 12);
                currentDate.set(Calendar.MINUTE, minutes);
            }
        } else {
            // Outside midnight mode the slider value is an offset from startMinutes. With
            // startMinutes 360 and a value of 90, the time becomes minute 450 of the day, 07:30.
            JulianCalendar.setMinuteOfDay(currentDate, (short) (startMinutes + (short) minutes));
        }
        refreshView(RefreshReason.Heure);
    }

    /**
     * Pushes the date to the renderer and rewrites the date button as two lines, date then time.
     */
    void refreshView(RefreshReason reason) {
        synchronized (renderer.stateBox) {
            ((SunState) renderer.stateBox.value).setCalendar(currentDate);
            ((SunState) renderer.stateBox.value).requestRefresh(reason);
        }
        ((TextView) findViewById(R.id.PrevDateContenu)).setText(currentDate.formatInZone(dateFormat) + "\r\n" + currentDate.formatInZone(timeFormat));
        // In midnight mode, changes not caused by the slider move the slider to match. Heure
        // refreshes come from the slider itself and are left alone.
        if (viewMode == DisplayMode.Lune && reason != RefreshReason.Heure) {
            updateTimeSlider();
        }
    }

    /**
     * Gives the renderer the calendar image's current width so the calendar is redrawn at that
     * size.
     */
    public void refreshCalendar() {
        synchronized (renderer.stateBox) {
            ((SunState) renderer.stateBox.value).calendarWidth = calendarImage.getWidth();
            ((SunState) renderer.stateBox.value).requestRefresh(RefreshReason.Calendrier);
            return;
        }
    }

    /**
     * Built on BaseActivity.current() and not on this activity; OK and cancel both leave the app.
     */
    final void showNoCameraDialog() {
        AlertDialog.Builder dialogTool = new AlertDialog.Builder(BaseActivity.current());
        dialogTool.setMessage(resources.getString(R.string.NoCameraFound));
        dialogTool.setPositiveButton(resources.getString(R.string.ok), new ExitAppOnClick(this));
        dialogTool.setOnCancelListener(new ExitAppOnCancel(this));
        dialogTool.show();
    }

    final void showRestartDialog() {
        AlertDialog.Builder creator = new AlertDialog.Builder(this);
        creator.setMessage(resources.getString(R.string.AppMustRestart));
        creator.setPositiveButton(resources.getString(R.string.AppRestart), new RestartExitOnClick(this));
        creator.setOnCancelListener(new RestartExitOnCancel(this));
        creator.show();
    }

    /**
     * The normal thumb is set first, so an orange out-of-range thumb from an earlier call is
     * cleared when the time is back inside the window.
     */
    final void updateTimeSlider() {
        SliderUtils.setThumb(timeSeekBar, sliderThumb);
        if (viewMode == DisplayMode.Lune) {
            GregorianCalendar noon = (GregorianCalendar) currentDate.clone();
            if (currentDate.get(Calendar.HOUR_OF_DAY) >= 12) {
                noon.set(Calendar.HOUR_OF_DAY, 12);
                noon.set(Calendar.MINUTE, 0);
            } else {
                noon.set(Calendar.DAY_OF_YEAR, currentDate.get(Calendar.DAY_OF_YEAR) - 1);
                noon.set(Calendar.HOUR_OF_DAY, 12);
                noon.set(Calendar.MINUTE, 0);
            }
            // The slider value is the number of minutes since the preceding noon. For example,
            // 03:30 counts from yesterday's 12:00, giving 930 within the 0 to 1439 range set by
            // setMidnightMode.
            long up = currentDate.getTimeInMillis();
            long down = noon.getTimeInMillis();
            int value = (int) ((up - down) / 60000L);
            timeSeekBar.setProgress(value);
        } else {
            timeSeekBar.setMax(dayLength);
            short current = JulianCalendar.minutesOfDay(currentDate);
            // A time before startMinutes pins the slider at 0 with the left orange thumb.
            if (current < startMinutes) {
                SliderUtils.setThumb(timeSeekBar, orangeLeftDrawable);
                timeSeekBar.setProgress(0);
            } else {
                current -= startMinutes;
                // Past the window the thumb is pinned at the end in orange. With startMinutes 360
                // and dayLength 720, 20:00 is minute 1200, so the offset is 840 > 720.
                if (current > dayLength) {
                    SliderUtils.setThumb(timeSeekBar, orangeRightDrawable);
                    timeSeekBar.setProgress(dayLength);
                } else {
                    timeSeekBar.setProgress(current);
                    // Only an in-range time refreshes the view from here, with the Heure reason.
                    refreshView(RefreshReason.Heure);
                }
            }
        }
    }

    /**
     * Starts online validation of a voucher code, at most one at a time: while voucherTask is set,
     * further calls do nothing.
     */
    void redeemVoucher(String code) {
        if (voucherTask == null) {
            int maxLength = 81;
            // A code longer than 81 characters is cut to its first 80.
            if (code.length() > maxLength) {
                code = code.substring(0, maxLength - 1);
            }
            WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            String macAddress = info.getMacAddress();
            // Validation needs the Wi-Fi MAC address; without one the user is told to use Wi-Fi
            // and no task starts.
            if (macAddress == null) {
                AlertDialog.Builder creator = new AlertDialog.Builder(this);
                creator.setMessage(resources.getString(R.string.VoucherNeedsWifi));
                creator.setPositiveButton(resources.getString(R.string.ok), null);
                creator.show();
            } else {
                try {
                    voucherTask = new CodeCheckTask(this, code);
                    voucherTask.execute(new StringSource(this, macAddress));
                    // The progress dialog is shown only after the task has started; its dismiss
                    // listener handles what follows when it closes.
                    connectingDialog = new ProgressDialog(this);
                    connectingDialog.setProgress(0);
                    connectingDialog.setMessage(resources.getString(R.string.ConnectingToMelrobexNet));
                    connectingDialog.setOnDismissListener(new AppDismissListener(this));
                    connectingDialog.show();
                } catch (MacFormatException e) {
                    throw new Error(e);
                }
            }
        }
    }

    /**
     * Clears voucherTask so a new redemption can start. If the task was still pending and got
     * cancelled, the user is told the connection failed.
     */
    final void cancelVoucherTask() {
        if (voucherTask != null) {
            if (voucherTask.cancelIfPending()) {
                AlertDialog.Builder creator = new AlertDialog.Builder(this);
                creator.setMessage(resources.getString(R.string.CannotConnect));
                creator.setPositiveButton(resources.getString(R.string.ok), null);
                creator.show();
            }
            voucherTask = null;
        }
    }

    /**
     * Runs only while the renderer is stopped. It needs screenWidth and screenHeight above zero,
     * because Bitmap.createBitmap rejects a zero size. Each ARGB_8888 bitmap uses 4 bytes per
     * pixel, about 8.3 MB at 1080 × 1920.
     */
    final void createScreenBitmaps() {
        if (!renderer.isRunning()) {
            renderer.start(((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());
            screenBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
            // The frame bitmap is handed over under its holder's lock, and notify wakes a thread
            // waiting on that holder for it.
            synchronized (renderer.renderer.frameBitmap) {
                renderer.renderer.frameBitmap.value = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
                renderer.renderer.frameBitmap.notify();
            }
        }
    }

    /**
     * The stored orientation vector is cleared first so old readings are not used. Every
     * accelerometer and then every magnetometer is registered at the fastest rate. If either kind
     * is missing, one dialog offers to exit, and the magnetometers are checked only after an
     * accelerometer is found.
     */
    final void registerSensors() {
        synchronized (renderer.dataHolder) {
            ((OrientationTracker) renderer.dataHolder.value).setVector((float[]) null);
        }
        List<Sensor> accels = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
        if (accels.size() <= 0) {
            showSensorsMissingDialog();
        } else {
            for (Sensor accel : accels) {
                sensorManager.registerListener(instance, accel, SensorManager.SENSOR_DELAY_FASTEST);
            }

            List<Sensor> mags = sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD);
            if (mags.size() <= 0) {
                showSensorsMissingDialog();
            } else {
                for (Sensor mag : mags) {
                    sensorManager.registerListener(instance, mag, SensorManager.SENSOR_DELAY_FASTEST);
                }
            }
        }
    }

    private void showSensorsMissingDialog() {
        AlertDialog.Builder creator = new AlertDialog.Builder(this);
        creator.setMessage(resources.getString(R.string.SensorsNotFound));
        creator.setPositiveButton(resources.getString(R.string.ok), new NoSensorsExitOnClick(this));
        creator.setOnCancelListener(new NoSensorsExitOnCancel(this));
        creator.show();
    }

    /**
     * Switches to moon mode. The slider gets 1440 one-minute steps, 0 to 1439, counted from noon;
     * both time labels show locked noon, and the moon image replaces the rise and set label.
     */
    final void setMidnightMode() {
        viewMode = DisplayMode.Lune;
        modeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.full_moon_2orientee_36, 0, 0, 0);
        midnightLabel.setText(resources.getString(R.string.MidnightCaps));
        riseTime.setText(resources.getString(R.string.NoonCapsLocked));
        setTime.setText(resources.getString(R.string.NoonCapsLocked));
        timeSeekBar.setMax(60 * 24 - 1);
        SliderUtils.setThumb(timeSeekBar, sliderThumb);
        lunarImage.setVisibility(View.VISIBLE);
        riseSetLabel.setVisibility(View.GONE);
    }

    /**
     * Runs only while the activity is active. All four permissions are needed to open the camera;
     * if any is missing, all four are requested together.
     */
    private void requestPermissions() {
        if (isActive()) {
            boolean granted = (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
            granted = granted && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
            granted = granted && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
            granted = granted && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            if (granted) {
                /* Toutes les permissions sont accordées: ouvrir la caméra. */
                CameraOpener.open(cameraSetup, this);
            }
            else {
                String[] permissions = new String[] {
                        Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                };
                // The result callback asks again only once every permission was granted; a denied
                // or cancelled request waits for the next activation.
                ActivityCompat.requestPermissions(this, permissions, 93);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Empty results are a cancelled request. Permissions are checked again from scratch.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted = granted && (result == PackageManager.PERMISSION_GRANTED);
        }
        if (granted) {
            requestPermissions();
        }
    }

    /**
     * Returns the current licence state, read under the holder's lock.
     */
    public CalcState isFocused() {
        synchronized(licenseState) {
            return (CalcState) licenseState.value;
        }
    }

    /**
     * Shows the tutorial on every resume, unless the user has dismissed it before.
     */
    @Override
    public void onResume() {
        super.onResume();
        showTutorial(true);
    }

    private View discToolsView;

    /**
     * From the menu (unlessDismissed false) the tutorial always opens, without the checkbox that
     * would hide it.
     */
    private void showTutorial(boolean unlessDismissed) {
        final TutorialDialog tutorialDialog = new TutorialDialog(this);
        tutorialDialog.loadPages(R.raw.tutoriel_params);
        tutorialDialog.onComplete = new CautionRunnable(this);
        if (unlessDismissed) {
            tutorialDialog.showIfNotDismissed();
        } else {
            tutorialDialog.showWithoutCheckbox();
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Accepts every GPS fix, and a network fix only until the first GPS fix has arrived. The
     * fields are updated even while forwarding is disabled, so startPreview can push the latest
     * fix later.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (location.getProvider().compareTo(LocationManager.GPS_PROVIDER) == 0) {
            locationSource = GpsState.Gps;
        } else {
            if (locationSource == GpsState.Gps) {
                /* Priorité au GPS. */
                return;
            }
            locationSource = GpsState.Reseau;
        }
        // The first accepted fix shows the antenna icon and stops the searching animation.
        gpsButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.parabolic_antenna_36, 0, 0, 0);
        gpsButton.setAnimation(null);
        this.location.first = location.getLatitude();
        this.location.second = location.getLongitude();
        altitude = location.getAltitude();
        // The new position reaches the renderer only while forwarding is enabled, followed by a
        // Lieu refresh.
        synchronized(locationEnabled) {
            if ((Boolean) locationEnabled.value) {
                synchronized(renderer.stateBox) {
                    ((SunState) renderer.stateBox.value).setPosition(this.location);
                    ((SunState) renderer.stateBox.value).altitude = altitude;
                    ((SunState) renderer.stateBox.value).requestRefresh(RefreshReason.Lieu);
                }
            }
        }
    }

    /**
     * Orientation data is forwarded only while locationEnabled is true. A rotation vector replaces
     * the tracker's vector; accelerometer and magnetometer readings update their separate filters.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        switch (sensorEvent.sensor.getType()) {
            // Applies only when a rotation vector sensor is registered; registerSensors registers
            // only accelerometers and magnetometers.
            case Sensor.TYPE_ROTATION_VECTOR:
                synchronized (locationEnabled) {
                    if ((Boolean) locationEnabled.value) {
                        synchronized (renderer.dataHolder) {
                            ((OrientationTracker) renderer.dataHolder.value).setVector(sensorEvent.values);
                        }
                    }
                }
                break;
            case Sensor.TYPE_ACCELEROMETER:
                synchronized (renderer.dataHolder) {
                    synchronized (locationEnabled) {
                        if ((Boolean) locationEnabled.value) {
                            ((OrientationTracker) renderer.dataHolder.value).accel.update(sensorEvent.values);
                            // This break leaves the switch right after the update; the outer break
                            // handles the disabled case.
                            break;
                        }
                    }
                }
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                synchronized (renderer.dataHolder) {
                    synchronized (locationEnabled) {
                        if ((Boolean) locationEnabled.value) {
                            ((OrientationTracker) renderer.dataHolder.value).mag.update(sensorEvent.values);
                            break;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }
}
