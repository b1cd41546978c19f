/*
 * Shows a settings screen built from one inflated layout whose required children are looked up by
 * id and grouped into section bindings. Every label, checkbox and permission card is then filled
 * from ApplicationConfig values, runtime checks and resource string arrays, and each clickable row
 * gets a listener. createBinding must run first because it assigns binding, which initViews
 * dereferences on every call. initViews runs again on each resume and on two EventBus events, so
 * the screen is rebuilt from stored state each time rather than patched, and each run replaces the
 * previous listeners. onResume also sends MediaProjectionService a show-record intent once overlay
 * permission is available, at most once while recordServiceStarted stays true.
 */
package app.settings;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import binding.LayoutBinding;
import compat.ColorResources;
import views.ViewFinder;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;

import app.actions.ActionClickListener;
import app.actions.ActionClickListener2;
import app.actions.CompressActionClickListener;
import app.actions.OptionsClickListener;
import app.actions.MultiActionClickListener;
import app.actions.MultiClickListener;
import app.actions.ResultClickListener;
import app.actions.ToolbarActionClickListener;
import app.actions.WifiTransferClickListener;
import app.base.BasePresenterFragment;
import app.base.Presenter;
import app.callback.CaptureClickListener;
import app.callback.DurationClickListener;
import app.callback.MenuClickListener;
import app.callback.RecordClickListener;
import app.callback.ResolutionClickListener;
import app.callback.SwitchClickListener;
import app.draw.ToolClickListener;
import app.photofilter.ClickListener;
import app.recorder.RecorderUtils;
import app.recorder.control.BlankOverlayController;
import app.sticker2.ClickHandler;
import app.ui.binding.CardGroupBinding;
import app.ui.binding.CheckBoxGroupBinding;
import app.ui.binding.CheckBoxListBinding;
import app.ui.binding.RowGroupBinding;
import app.ui.binding.ScrollFormBinding;
import app.ui.binding.TextGroupBinding;

import settings.SettingsView;

import com.common.lib.layer.data.ApplicationConfig;

import zennerel.CurveEditClickListener;
import zennerel.CurveOptionClickListener;

import include.HeaderBinding;

import app.contract.PendingAction;
import app.base.ContextProvider;

import gallery.ClickDispatcher;

import permission.OverlayPermissionHelper;

import language.LanguageHelper;

import app.storage.AppLog;

import permissions.PermissionChecker;

import events.OrderRelationEvent;
import event.OverlayChangedEvent;

import java.util.Locale;

import net.miterex.recorderx.AndroidApplication;
import net.miterex.recorderx.R;
import net.miterex.recorderx.service.MediaProjectionService;

/**
 * Uses two members inherited from BasePresenterFragment: presenter, which createPresenter
 * supplies, and the resumed flag read in onResume.
 */
public class SettingsFragment extends BasePresenterFragment implements ContextProvider {
    /**
     * Both entries must be granted for the storage card to hide, and initViews consults this pair
     * only below API 30 (Android 11), because from that level on storage counts as granted without
     * any check.
     */
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Single-entry array so the microphone check can use the same array-taking
     * PermissionChecker.hasPermissions call as the storage pair.
     */
    public static final String[] AUDIO_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};
    /**
     * Kept in the same array form as the other permission lists; initViews does not check it.
     */
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};//摄像头权限

    /**
     * Holds every section of the screen. It is null until createBinding assigns it, so initViews
     * must not run before that assignment or its first section access throws NullPointerException.
     */
    public ScrollFormBinding binding;
    /**
     * Guards the start of MediaProjectionService in onResume: onFirstResume seeds it from the
     * overlay permission, and onResume sets it just before starting the service. Within this class
     * it is never set back to false, so once true the start branch stays off for the life of this
     * instance.
     */
    public boolean recordServiceStarted;

    @Override
    public final int getLayoutId() {
        return R.drawable.oh;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Rebuilds the whole screen from current state: permission cards, value labels, checkboxes,
     * language texts, the battery row and a fresh listener for each clickable row. It is called
     * from onResume and from both event handlers, so every step must be safe to repeat, and
     * setting a listener again simply replaces the old one. It reads only config and system state,
     * writing nothing back, which is what makes repeated calls harmless.
     */
    @Override
    public final void initViews() {
        // On API 30 and above the || short-circuits and storage counts as granted without a check;
        // below that, both entries of STORAGE_PERMISSIONS must be held. A granted permission hides
        // its card, so each card is visible only while its permission is missing.
        boolean storageGranted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R||PermissionChecker.hasPermissions(getContext(), STORAGE_PERMISSIONS);
        binding.cardSection.thirdCard.setVisibility(storageGranted ? View.GONE : View.VISIBLE);
        // Same rule for the microphone: the second card is visible only while RECORD_AUDIO is not
        // granted.
        boolean audioGranted = PermissionChecker.hasPermissions(getContext(), AUDIO_PERMISSIONS);
        binding.cardSection.secondCard.setVisibility(audioGranted ? View.GONE : View.VISIBLE);
        // showMask is true when the app may draw overlays, and then the first card is hidden; the
        // card becomes visible only while that permission is missing.
        boolean showMask = OverlayPermissionHelper.getInstance().canDraw(getContext());
        binding.cardSection.firstCard.setVisibility(showMask ? View.GONE : View.VISIBLE);
        // Each of these five labels shows the entry of a string array picked by the index stored
        // under the given key. loadArrayValue falls back to entry 0 when the stored index is out
        // of range, so a stored 7 against a four-entry array still displays the first entry
        // instead of throwing.
        loadArrayValue(R.array.o, "resolution",binding.textSection.labelSix);
        loadArrayValue(R.array.e, "bitrate",binding.textSection.labelTwo);
        loadArrayValue(R.array.k, "framerate",binding.textSection.labelThree);
        loadArrayValue(R.array.m, "orientation",binding.textSection.labelFour);
        loadArrayValue(R.array.a, "audio_preference",binding.textSection.labelOne);
        // The log directory path and file name are read from AppLog on every call, so a refresh
        // always shows their current values.
        binding.textSection.labelNine.setText(AppLog.getLogDirectory().getPath());
        binding.textSection.labelEight.setText(AppLog.getLogFileName());
        // Locale.ENGLISH keeps digits and separators in English form whatever the device language.
        // The pattern comes from a string resource, so its placeholder must match the type
        // estimateRecordingTime returns, or String.format throws IllegalFormatConversionException.
        binding.textSection.labelFive.setText(String.format(Locale.ENGLISH, getString(R.string.bo), RecorderUtils.estimateRecordingTime(getContext())));
        // Rounds total memory to one decimal place and appends G: 3.74 gives 3.7G and 3.75 gives
        // 3.8G, since %.1f rounds half up.
        binding.textSection.labelSeven.setText(String.format(Locale.ENGLISH, "%.1fG", ApplicationConfig.getTotalMemoryGb()));
        //布尔选项
        loadCheckBox(binding.sectionOne.secondCheckBox, "hide_floating_ball");
        // These checkboxes, like the one just above, show the boolean stored under their key and
        // default to unchecked when the key has never been written; loading only reads config and
        // writes nothing back.
        loadCheckBox(binding.sectionOne.fourthCheckBox, "shake");
        loadCheckBox(binding.sectionOne.firstCheckBox, "capture_notification");
        loadCheckBox(binding.sectionOne.thirdCheckBox,"screen_off");
        // Locks on the fragment, the same monitor the synchronized helper methods use, so these
        // reads do not interleave with a toggleConfig or loadArrayValue call running on another
        // thread.
        synchronized (this) {
            // Unlike loadArrayValue, this lookup passes a second argument of 1 to getIndex, which
            // is why it is written inline rather than through that helper.
            int count_down = ApplicationConfig.getIndex("count_down",1);
            String[] items = getResources().getStringArray(R.array.g);
            // Same out-of-range guard as loadArrayValue: with three entries, a stored 3 or -1 both
            // show entry 0. An empty array would still fail, because even the fallback reads entry
            // 0.
            binding.sectionOne.titleText.setText(items[count_down<0||count_down>=items.length?0:count_down]);
        }
        synchronized (this) {
            // Does what loadCheckBox does for the show_record key, under the same fragment lock
            // that loadCheckBox takes.
            binding.checkSection.fifthCheckBox.setChecked(ApplicationConfig.getBoolean("show_record",false));
        }
        // These five follow the same stored-boolean rule. orderRelationUpdateEvent forces
        // disable_watermark and unlimited_duration to true before it re-runs this method, so after
        // that event those two boxes come back checked.
        loadCheckBox(binding.checkSection.secondCheckBox,"show_capture");
        loadCheckBox(binding.checkSection.firstCheckBox, "show_camera");
        loadCheckBox(binding.checkSection.thirdCheckBox, "show_draw_paint");
        loadCheckBox(binding.checkSection.sixthCheckBox,"disable_watermark");
        loadCheckBox(binding.checkSection.fourthCheckBox, "unlimited_duration");
        // The stored languages index selects an entry from the names returned for this activity,
        // and the read happens under the fragment lock like the other index reads.
        String[] countries = AndroidApplication.getLanguageNames(getActivity());
        synchronized (this) {
            binding.rowSection.titleText.setText(countries[ApplicationConfig.getIndex("languages")]);
        }
        // valueText shows the language LanguageHelper reports for this context; later in this
        // method it also receives the shared VersionClickListener instance.
        binding.rowSection.valueText.setText(LanguageHelper.getCurrentLanguage(getContext()));
        // The battery row is shown only while isIgnoringBatteryOptimizations2 reports false. Both
        // branches set visibility explicitly, so a repeat call can switch the row either way after
        // the exemption changes.
        if(RecorderUtils.isIgnoringBatteryOptimizations2(getContext())){
            binding.textSection.firstRow.setVisibility(View.GONE);
        }else{
            binding.textSection.firstRow.setVisibility(View.VISIBLE);
        }
        ((LinearLayout) binding.innerBinding.headerLayout).setOnClickListener(new WifiSettingsClickListener(this,0));
        // Installs the static shared instance rather than a new object, so the same listener
        // object is set on every refresh.
        binding.rowSection.valueText.setOnClickListener(VersionClickListener.instance);
        // Row section listeners. Each row gets a different class, so what a tap does is decided by
        // the class chosen here together with the integer passed to it.
        binding.rowSection.secondRow.setOnClickListener(new ClickHandler(this,4));
        binding.rowSection.thirdRow.setOnClickListener(new OptionsClickListener(this,4));
        binding.rowSection.fourthRow.setOnClickListener(new ToolbarActionClickListener(this,6));
        binding.rowSection.fifthRow.setOnClickListener(new ClickDispatcher(this,4));
        binding.rowSection.firstRow.setOnClickListener(new SwitchClickListener(this,3));

        // Card listeners. The cards are shown or hidden by the permission checks at the top of
        // this method, and a card set to GONE keeps its listener but receives no taps.
        binding.cardSection.secondCard.setOnClickListener(new ClickListener(this,6));
        binding.cardSection.firstCard.setOnClickListener(new MultiActionClickListener(this,2));
        binding.cardSection.thirdCard.setOnClickListener(new CurveOptionClickListener(this,1));

        // Text section listeners. textSection.firstRow is the battery row whose visibility was set
        // above, so its listener only receives taps while that row is visible.
        binding.textSection.fifthRow.setOnClickListener(new ResolutionClickListener(this,3));
        binding.textSection.firstRow.setOnClickListener(new ActionClickListener(this,2));
        binding.textSection.secondRow.setOnClickListener(new CurveEditClickListener(this,2));
        // Shares its class with the header listener and differs from it only by the integer, 1
        // here versus 0 there.
        binding.textSection.thirdRow.setOnClickListener(new WifiSettingsClickListener(this,1));
        // SettingsItemClickListener is reused on sectionOne.thirdRow with 0; this row gets 1.
        binding.textSection.fourthRow.setOnClickListener(new SettingsItemClickListener(this,1));
        binding.textSection.sixthRow.setOnClickListener(new CompressActionClickListener(this,2));
        // SettingsClickListener likewise appears twice, with 1 here and 0 on sectionOne.fifthRow.
        binding.textSection.headerRow.setOnClickListener(new SettingsClickListener(this,1));
        binding.textSection.seventhRow.setOnClickListener(new ActionClickListener2(this,3));

        // sectionOne rows; the checkboxes and count-down title of this section were loaded earlier
        // in this method.
        binding.sectionOne.thirdRow.setOnClickListener(new SettingsItemClickListener(this,0));
        binding.sectionOne.fifthRow.setOnClickListener(new SettingsClickListener(this,0));
        binding.sectionOne.firstRow.setOnClickListener(new ResultClickListener(this,3));
        binding.sectionOne.fourthRow.setOnClickListener(new MultiClickListener(this,2));
        binding.sectionOne.secondRow.setOnClickListener(new WifiTransferClickListener(this,1));

        // checkSection rows, the section whose six checkboxes were loaded above from keys such as
        // show_record and unlimited_duration.
        binding.checkSection.fourthRow.setOnClickListener(new DurationClickListener(this,3));
        binding.checkSection.fifthRow.setOnClickListener(new RecordClickListener(this,4));
        binding.checkSection.secondRow.setOnClickListener(new CaptureClickListener(this,3));
        // This is fully qualified because the simple name ActionClickListener already refers to
        // app.actions.ActionClickListener.
        binding.checkSection.firstRow.setOnClickListener(new app.draw.ActionClickListener(this, 4));
        binding.checkSection.thirdRow.setOnClickListener(new ToolClickListener(this,4));
        // Last listener assignment. Nothing after the permission and label reads changes stored
        // state, so calling the method again only redraws and re-wires.
        binding.checkSection.sixthRow.setOnClickListener(new MenuClickListener(this,3));

    }
    /**
     * Called by greenrobot EventBus when an OverlayChangedEvent is posted to a bus this fragment
     * is registered on. No thread mode is given, so it runs on the posting thread. It rebuilds the
     * whole screen through initViews, which also re-reads overlay permission for the first card.
     */
    @org.greenrobot.eventbus.Subscribe
    public void configChangedEvent(OverlayChangedEvent event) {
        initViews();
    }
    @Override
    public final void onResume() {
        super.onResume();
        // Refreshes the screen after super.onResume, so each return to this fragment picks up
        // permissions granted or settings changed while it was away, and only then considers
        // starting the service.
        initViews();
        // All three conditions must hold: the inherited resumed flag, no earlier start recorded in
        // recordServiceStarted, and overlay permission granted right now. Example: on return after
        // granting overlay permission with the flag still false, the intent is sent and the flag
        // flips to true, so the next resume skips this block.
        if(resumed&&!recordServiceStarted&&OverlayPermissionHelper.getInstance().canDraw(getContext())){
            // Set before the start call, so a later onResume cannot send the intent again, even if
            // the start call itself throws.
            recordServiceStarted=true;
            Intent intent=new Intent(getActivity(),MediaProjectionService.class);
            intent.setAction("net.miterex.recorderx.ACTION_SHOW_RECORD");
            ColorResources.startForegroundService(getContext(),intent);
        }
    }
    /**
     * Reacts to an OrderRelationEvent by handing the refresh to the presenter's postAction instead
     * of doing it inline. The cast requires the presenter from createPresenter to also be a
     * SettingsView; otherwise it throws ClassCastException when the event arrives.
     */
    @org.greenrobot.eventbus.Subscribe
    public void orderRelationUpdateEvent(OrderRelationEvent event) {
        ((SettingsView) presenter).postAction(new PendingAction() {
            @Override
            public final void run() {
                //刷新界面
                ApplicationConfig.putBoolean("disable_watermark", true);
                ApplicationConfig.putBoolean("unlimited_duration", true);
                // Must follow the two writes, because initViews only reads stored values; running
                // it earlier would redraw the old state.
                initViews();
            }
        });
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isResumed()){
            OverlayPermissionHelper.getInstance().canDraw(getContext());
        }
    }

    /**
     * Supplies the presenter the base class stores. orderRelationUpdateEvent casts that presenter
     * to SettingsView, so whatever is returned here must also be a SettingsView.
     */
    @Override
    public final Presenter createPresenter() {
        return new BlankOverlayController(this);
    }

    /**
     * Seeds recordServiceStarted from overlay permission at the first resume. If permission is
     * already held, the onResume start branch stays off from then on; if not, the flag stays
     * false, and a later resume after permission is granted sends the intent once.
     */
    @Override
    public final void onFirstResume() {
        recordServiceStarted = OverlayPermissionHelper.getInstance().canDraw(getContext());
    }

    /**
     * Flips the checkbox and stores its new state under key. The state is read back after the flip
     * so view and stored value agree: a checked box becomes unchecked and false is written.
     * Synchronized on the fragment, the same lock that loadCheckBox and the blocks in initViews
     * use.
     */
    public final synchronized void toggleConfig(AppCompatCheckBox checkBox, String key){
        checkBox.setChecked(!checkBox.isChecked());
        ApplicationConfig.putBoolean(key,checkBox.isChecked());
    }

    /**
     * Sets the checkbox from the boolean stored under key, treating a missing key as false. Only
     * reads config; nothing is written back.
     */
    public final synchronized void loadCheckBox(AppCompatCheckBox checkBox, String key){
        checkBox.setChecked(ApplicationConfig.getBoolean(key,false));
    }
    /**
     * Shows in textView the entry of string array arrayId at the index stored under key. An index
     * below 0 or at or past the array length falls back to entry 0, so a stored 4 against a
     * four-entry array, or -1, shows the first entry. The array must be non-empty, since even the
     * fallback reads entry 0.
     */
    public final synchronized  void loadArrayValue(int arrayId,String key,TextView textView){
        // Called with only the key; the count_down read in initViews uses the two-argument form
        // instead.
        int index = ApplicationConfig.getIndex(key);
        String[] arrayValues = getResources().getStringArray(arrayId);
        textView.setText(arrayValues[index < 0 || index >= arrayValues.length?0:index]);
    }

    /**
     * Inflates the layout and looks up every required child, one section at a time. If any lookup
     * returns null, it throws NullPointerException naming that id. When all are present it builds
     * the six section bindings in the order sectionOne, header, rows, cards, text, checkboxes,
     * stores the ScrollFormBinding in binding and returns it. Each lookup is nested inside the
     * success of the one before, so nothing after the first missing view is looked up.
     */
    @Override
    public final LayoutBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false, so the view gets the parent's layout parameters but is not added
        // to viewGroup. The root must be a ScrollView, because it is cast to one when the final
        // binding is built.
        View root = layoutInflater.inflate(R.layout.d1, viewGroup, false);
        // id is updated before each lookup, so when a lookup returns null and control falls out of
        // the nesting, one of the throws after it can name that view. Example: if R.id.ti is
        // absent, id still equals R.id.ti when the exception message is built.
        int id;
        id = R.id.th;//binding.sectionOne
        // Section roots are looked up under the inflated root, and each section's children under
        // its own section view.
        View view3 = ViewFinder.findChildViewById(root, R.id.th);
        if (view3 != null) {
            id = R.id.em;//binding.firstCheckBox
            // A null result skips the rest of the nesting. A view with this id but of another type
            // is non-null and fails at the cast with ClassCastException instead.
            AppCompatCheckBox mCheckBox = (AppCompatCheckBox) ViewFinder.findChildViewById(view3, R.id.em);
            if (mCheckBox != null) {
                id = R.id.eu;//binding.secondCheckBox
                AppCompatCheckBox appCompatCheckBox2 = (AppCompatCheckBox) ViewFinder.findChildViewById(view3, R.id.eu);
                if (appCompatCheckBox2 != null) {
                    id = R.id.ey;//binding.thirdCheckBox
                    AppCompatCheckBox appCompatCheckBox3 = (AppCompatCheckBox) ViewFinder.findChildViewById(view3, R.id.ey);
                    if (appCompatCheckBox3 != null) {
                        id = R.id.ez;//binding.fourthCheckBox
                        AppCompatCheckBox appCompatCheckBox4 = (AppCompatCheckBox) ViewFinder.findChildViewById(view3, R.id.ez);
                        if (appCompatCheckBox4 != null) {
                            id = R.id.t3;//binding.firstRow
                            LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(view3, R.id.t3);
                            if (linearLayout != null) {
                                id = R.id.ti;//binding.secondRow
                                LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(view3, R.id.ti);
                                if (linearLayout2 != null) {
                                    id = R.id.tu;//binding.thirdRow
                                    LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findChildViewById(view3, R.id.tu);
                                    if (linearLayout3 != null) {
                                        id = R.id.ud;//binding.fourthRow
                                        LinearLayout linearLayout4 = (LinearLayout) ViewFinder.findChildViewById(view3, R.id.ud);
                                        if (linearLayout4 != null) {
                                            id = R.id.ui;//binding.fifthRow
                                            LinearLayout linearLayout5 = (LinearLayout) ViewFinder.findChildViewById(view3, R.id.ui);
                                            if (linearLayout5 != null) {
                                                id = R.id.a9w;//binding.titleText
                                                TextView textView = (TextView) ViewFinder.findChildViewById(view3, R.id.a9w);
                                                if (textView != null) {
                                                    // Built only after all ten sectionOne children are
                                                    // found; the section view itself must be a
                                                    // LinearLayout for the cast to succeed.
                                                    CheckBoxGroupBinding checkBoxGroup = new CheckBoxGroupBinding(
                                                            (LinearLayout) view3,
                                                            mCheckBox,
                                                            appCompatCheckBox2,
                                                            appCompatCheckBox3,
                                                            appCompatCheckBox4,
                                                            linearLayout,
                                                            linearLayout2,
                                                            linearLayout3,
                                                            linearLayout4,
                                                            linearLayout5,
                                                            textView
                                                    );
                                                    id = R.id.tw;//binding.innerBinding
                                                    View view10 = ViewFinder.findChildViewById(root, R.id.tw);
                                                    if (view10 != null) {
                                                        // The header child is looked up without updating id,
                                                        // so its absence is reported by its own throw
                                                        // further down rather than by the shared one.
                                                        LinearLayout headerLayout = (LinearLayout) ViewFinder.findChildViewById(view10, R.id.w1);//binding.innerBinding.headerLayout
                                                        if (headerLayout != null) {
                                                            // innerBinding.headerLayout is the view that
                                                            // initViews gives a WifiSettingsClickListener with
                                                            // 0.
                                                            HeaderBinding innerBinding = new HeaderBinding((LinearLayout) view10, headerLayout,4);
                                                            id = R.id.u3;//binding.rowSection
                                                            // rowSection holds the title and value texts that
                                                            // initViews fills with the language names.
                                                            View view11 = ViewFinder.findChildViewById(root, R.id.u3);
                                                            if (view11 != null) {
                                                                id = R.id.tz;//binding.firstRow
                                                                LinearLayout linearLayout10 = (LinearLayout) ViewFinder.findChildViewById(view11, R.id.tz);
                                                                if (linearLayout10 != null) {
                                                                    id = R.id.u_;//binding.secondRow
                                                                    LinearLayout linearLayout11 = (LinearLayout) ViewFinder.findChildViewById(view11, R.id.u_);
                                                                    if (linearLayout11 != null) {
                                                                        id = R.id.ug;//binding.thirdRow
                                                                        LinearLayout linearLayout12 = (LinearLayout) ViewFinder.findChildViewById(view11, R.id.ug);
                                                                        if (linearLayout12 != null) {
                                                                            id = R.id.uj;//binding.fourthRow
                                                                            LinearLayout linearLayout13 = (LinearLayout) ViewFinder.findChildViewById(view11, R.id.uj);
                                                                            if (linearLayout13 != null) {
                                                                                id = R.id.um;//binding.fifthRow
                                                                                LinearLayout linearLayout14 = (LinearLayout) ViewFinder.findChildViewById(view11, R.id.um);
                                                                                if (linearLayout14 != null) {
                                                                                    id = R.id.uo;
                                                                                    LinearLayout linearLayout15 = (LinearLayout) ViewFinder.findChildViewById(view11, R.id.uo);
                                                                                    if (linearLayout15 != null) {
                                                                                        id = R.id.a_y;//binding.titleText
                                                                                        TextView textView11 = (TextView) ViewFinder.findChildViewById(view11, R.id.a_y);
                                                                                        if (textView11 != null) {
                                                                                            id = R.id.abz;//binding.valueText
                                                                                            TextView textView12 = (TextView) ViewFinder.findChildViewById(view11, R.id.abz);
                                                                                            if (textView12 != null) {
                                                                                                // Arguments are positional, and the five rows are
                                                                                                // all LinearLayouts, so swapping two of them here
                                                                                                // would still compile but would silently swap which
                                                                                                // listener each row receives in initViews.
                                                                                                RowGroupBinding rowSection = new RowGroupBinding((LinearLayout) view11, linearLayout10, linearLayout11, linearLayout12, linearLayout13, linearLayout14, textView11, textView12);
                                                                                                id = R.id.u8;//binding.cardSection
                                                                                                // cardSection holds the three cards whose visibility
                                                                                                // initViews sets from the overlay, audio and storage
                                                                                                // checks.
                                                                                                View view12 = ViewFinder.findChildViewById(root, R.id.u8);
                                                                                                if (view12 != null) {
                                                                                                    id = R.id.i3;//binding.firstCard
                                                                                                    CardView cardView = (CardView) ViewFinder.findChildViewById(view12, R.id.i3);
                                                                                                    if (cardView != null) {
                                                                                                        id = R.id.i5;//binding.secondCard
                                                                                                        CardView cardView2 = (CardView) ViewFinder.findChildViewById(view12, R.id.i5);
                                                                                                        if (cardView2 != null) {
                                                                                                            id = R.id.i7;//binding.thirdCard
                                                                                                            CardView cardView3 = (CardView) ViewFinder.findChildViewById(view12, R.id.i7);
                                                                                                            if (cardView3 != null) {
                                                                                                                CardGroupBinding cardSection = new CardGroupBinding((LinearLayout) view12, cardView, cardView2, cardView3);
                                                                                                                id = R.id.uh;//binding.textSection
                                                                                                                // textSection requires nine rows and eleven text
                                                                                                                // views; if any child is missing, inflation ends
                                                                                                                // with the exception thrown right after this
                                                                                                                // section's nesting.
                                                                                                                View view13 = ViewFinder.findChildViewById(root, R.id.uh);
                                                                                                                if (view13 != null) {
                                                                                                                    id = R.id.sw;//binding.headerRow
                                                                                                                    LinearLayout linearLayout20 = (LinearLayout) ViewFinder.findChildViewById(view13, R.id.sw);
                                                                                                                    if (linearLayout20 != null) {
                                                                                                                        id = R.id.sx;//binding.firstRow
                                                                                                                        LinearLayout linearLayout21 = (LinearLayout) ViewFinder.findChildViewById(view13, R.id.sx);
                                                                                                                        if (linearLayout21 != null) {
                                                                                                                            id = R.id.sy;//binding.secondRow
                                                                                                                            LinearLayout linearLayout22 = (LinearLayout) ViewFinder.findChildViewById(view13, R.id.sy);
                                                                                                                            if (linearLayout22 != null) {
                                                                                                                                id = R.id.tv;//binding.thirdRow
                                                                                                                                LinearLayout linearLayout23 = (LinearLayout) ViewFinder.findChildViewById(view13, R.id.tv);
                                                                                                                                if (linearLayout23 != null) {
                                                                                                                                    id = R.id.u2;//binding.fourthRow
                                                                                                                                    LinearLayout linearLayout24 = (LinearLayout) ViewFinder.findChildViewById(view13, R.id.u2);
                                                                                                                                    if (linearLayout24 != null) {
                                                                                                                                        id = R.id.uc;//binding.fifthRow
                                                                                                                                        LinearLayout linearLayout25 = (LinearLayout) ViewFinder.findChildViewById(view13, R.id.uc);
                                                                                                                                        if (linearLayout25 != null) {
                                                                                                                                            id = R.id.uf;//binding.sixthRow
                                                                                                                                            LinearLayout linearLayout26 = (LinearLayout) ViewFinder.findChildViewById(view13, R.id.uf);
                                                                                                                                            if (linearLayout26 != null) {
                                                                                                                                                id = R.id.uk;//binding.seventhRow
                                                                                                                                                LinearLayout linearLayout27 = (LinearLayout) ViewFinder.findChildViewById(view13, R.id.uk);
                                                                                                                                                if (linearLayout27 != null) {
                                                                                                                                                    id = R.id.up;
                                                                                                                                                    LinearLayout linearLayout28 = (LinearLayout) ViewFinder.findChildViewById(view13, R.id.up);
                                                                                                                                                    if (linearLayout28 != null) {
                                                                                                                                                        id = R.id.a9h;//binding.labelOne
                                                                                                                                                        TextView textView21 = (TextView) ViewFinder.findChildViewById(view13, R.id.a9h);
                                                                                                                                                        if (textView21 != null) {
                                                                                                                                                            id = R.id.a9l;//binding.labelTwo
                                                                                                                                                            TextView textView22 = (TextView) ViewFinder.findChildViewById(view13, R.id.a9l);
                                                                                                                                                            if (textView22 != null) {
                                                                                                                                                                id = R.id.a9p;
                                                                                                                                                                TextView textView23 = (TextView) ViewFinder.findChildViewById(view13, R.id.a9p);
                                                                                                                                                                if (textView23 != null) {
                                                                                                                                                                    id = R.id.a_e;//binding.labelThree
                                                                                                                                                                    TextView textView24 = (TextView) ViewFinder.findChildViewById(view13, R.id.a_e);
                                                                                                                                                                    if (textView24 != null) {
                                                                                                                                                                        id = R.id.aae;//binding.labelFour
                                                                                                                                                                        TextView textView25 = (TextView) ViewFinder.findChildViewById(view13, R.id.aae);
                                                                                                                                                                        if (textView25 != null) {
                                                                                                                                                                            id = R.id.aaz;//binding.labelFive
                                                                                                                                                                            TextView textView26 = (TextView) ViewFinder.findChildViewById(view13, R.id.aaz);
                                                                                                                                                                            if (textView26 != null) {
                                                                                                                                                                                id = R.id.ab5;//binding.labelSix
                                                                                                                                                                                TextView textView27 = (TextView) ViewFinder.findChildViewById(view13, R.id.ab5);
                                                                                                                                                                                if (textView27 != null) {
                                                                                                                                                                                    id = R.id.abf;//binding.labelSeven
                                                                                                                                                                                    TextView textView28 = (TextView) ViewFinder.findChildViewById(view13, R.id.abf);
                                                                                                                                                                                    if (textView28 != null) {
                                                                                                                                                                                        id = R.id.abg;
                                                                                                                                                                                        TextView textView29 = (TextView) ViewFinder.findChildViewById(view13, R.id.abg);
                                                                                                                                                                                        if (textView29 != null) {
                                                                                                                                                                                            id = R.id.abm;//binding.labelEight
                                                                                                                                                                                            TextView textView30 = (TextView) ViewFinder.findChildViewById(view13, R.id.abm);
                                                                                                                                                                                            if (textView30 != null) {
                                                                                                                                                                                                id = R.id.abn;//binding.labelNine
                                                                                                                                                                                                TextView textView31 = (TextView) ViewFinder.findChildViewById(view13, R.id.abn);
                                                                                                                                                                                                if (textView31 != null) {
                                                                                                                                                                                                    // As with rowSection, arguments are positional: the
                                                                                                                                                                                                    // labels are all TextViews, so a swap compiles but
                                                                                                                                                                                                    // would send, for example, the bitrate text to the
                                                                                                                                                                                                    // wrong label.
                                                                                                                                                                                                    TextGroupBinding textSection = new TextGroupBinding((LinearLayout) view13, linearLayout20, linearLayout21, linearLayout22, linearLayout23, linearLayout24, linearLayout25, linearLayout26, linearLayout27, textView21, textView22, textView24, textView25, textView26, textView27, textView28, textView30, textView31);
                                                                                                                                                                                                    id = R.id.un;//binding.checkSection
                                                                                                                                                                                                    // checkSection requires six checkboxes and six rows;
                                                                                                                                                                                                    // initViews loads the boxes from keys such as
                                                                                                                                                                                                    // show_record and disable_watermark.
                                                                                                                                                                                                    View view14 = ViewFinder.findChildViewById(root, R.id.un);
                                                                                                                                                                                                    if (view14 != null) {
                                                                                                                                                                                                        id = R.id.ek;//binding.firstCheckBox
                                                                                                                                                                                                        AppCompatCheckBox appCompatCheckBox5 = (AppCompatCheckBox) ViewFinder.findChildViewById(view14, R.id.ek);
                                                                                                                                                                                                        if (appCompatCheckBox5 != null) {
                                                                                                                                                                                                            id = R.id.el;//binding.secondCheckBox
                                                                                                                                                                                                            AppCompatCheckBox appCompatCheckBox6 = (AppCompatCheckBox) ViewFinder.findChildViewById(view14, R.id.el);
                                                                                                                                                                                                            if (appCompatCheckBox6 != null) {
                                                                                                                                                                                                                id = R.id.er;//binding.thirdCheckBox
                                                                                                                                                                                                                AppCompatCheckBox appCompatCheckBox7 = (AppCompatCheckBox) ViewFinder.findChildViewById(view14, R.id.er);
                                                                                                                                                                                                                if (appCompatCheckBox7 != null) {
                                                                                                                                                                                                                    id = R.id.es;//binding.fourthCheckBox
                                                                                                                                                                                                                    AppCompatCheckBox appCompatCheckBox8 = (AppCompatCheckBox) ViewFinder.findChildViewById(view14, R.id.es);
                                                                                                                                                                                                                    if (appCompatCheckBox8 != null) {
                                                                                                                                                                                                                        id = R.id.ex;//binding.fifthCheckBox
                                                                                                                                                                                                                        AppCompatCheckBox appCompatCheckBox9 = (AppCompatCheckBox) ViewFinder.findChildViewById(view14, R.id.ex);
                                                                                                                                                                                                                        if (appCompatCheckBox9 != null) {
                                                                                                                                                                                                                            id = R.id.f1;//binding.sixthCheckBox
                                                                                                                                                                                                                            AppCompatCheckBox appCompatCheckBox10 = (AppCompatCheckBox) ViewFinder.findChildViewById(view14, R.id.f1);
                                                                                                                                                                                                                            if (appCompatCheckBox10 != null) {
                                                                                                                                                                                                                                id = R.id.t1;//binding.firstRow
                                                                                                                                                                                                                                LinearLayout linearLayout35 = (LinearLayout) ViewFinder.findChildViewById(view14, R.id.t1);
                                                                                                                                                                                                                                if (linearLayout35 != null) {
                                                                                                                                                                                                                                    id = R.id.t2;//binding.secondRow
                                                                                                                                                                                                                                    LinearLayout linearLayout36 = (LinearLayout) ViewFinder.findChildViewById(view14, R.id.t2);
                                                                                                                                                                                                                                    if (linearLayout36 != null) {
                                                                                                                                                                                                                                        id = R.id.tk;//binding.thirdRow
                                                                                                                                                                                                                                        LinearLayout linearLayout37 = (LinearLayout) ViewFinder.findChildViewById(view14, R.id.tk);
                                                                                                                                                                                                                                        if (linearLayout37 != null) {
                                                                                                                                                                                                                                            id = R.id.tm;//binding.fourthRow
                                                                                                                                                                                                                                            LinearLayout linearLayout38 = (LinearLayout) ViewFinder.findChildViewById(view14, R.id.tm);
                                                                                                                                                                                                                                            if (linearLayout38 != null) {
                                                                                                                                                                                                                                                id = R.id.ua;//binding.fifthRow
                                                                                                                                                                                                                                                LinearLayout linearLayout39 = (LinearLayout) ViewFinder.findChildViewById(view14, R.id.ua);
                                                                                                                                                                                                                                                if (linearLayout39 != null) {
                                                                                                                                                                                                                                                    id = R.id.uq;//binding.sixthRow
                                                                                                                                                                                                                                                    LinearLayout linearLayout40 = (LinearLayout) ViewFinder.findChildViewById(view14, R.id.uq);
                                                                                                                                                                                                                                                    if (linearLayout40 != null) {
                                                                                                                                                                                                                                                        // Arguments are positional like the other sections,
                                                                                                                                                                                                                                                        // with the six checkboxes first and then the six
                                                                                                                                                                                                                                                        // rows.
                                                                                                                                                                                                                                                        CheckBoxListBinding checkSection = new CheckBoxListBinding(
                                                                                                                                                                                                                                                                (LinearLayout) view14, appCompatCheckBox5, appCompatCheckBox6, appCompatCheckBox7, appCompatCheckBox8, appCompatCheckBox9, appCompatCheckBox10, linearLayout35, linearLayout36, linearLayout37, linearLayout38, linearLayout39, linearLayout40
                                                                                                                                                                                                                                                        );
                                                                                                                                                                                                                                                        // Stores the finished binding in the field before
                                                                                                                                                                                                                                                        // returning it, so initViews reaches it through
                                                                                                                                                                                                                                                        // this.binding whatever the caller does with the
                                                                                                                                                                                                                                                        // returned object.
                                                                                                                                                                                                                                                        this.binding = new ScrollFormBinding(
                                                                                                                                                                                                                                                                (ScrollView) root, checkBoxGroup, innerBinding, rowSection, cardSection, textSection, checkSection
                                                                                                                                                                                                                                                        );
                                                                                                                                                                                                                                                        return this.binding;
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                    // Reached only when the last checkSection row is
                                                                                                                                                                                                                                                    // missing. Earlier failures in this section fall
                                                                                                                                                                                                                                                    // through to the textSection throw below, which
                                                                                                                                                                                                                                                    // names the missing view through id.
                                                                                                                                                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(view14.getResources().getResourceName(R.id.uq)));
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                    // Shared failure exit for the children of
                                                                                                                    // textSection and for everything in checkSection
                                                                                                                    // except its last row. A missing textSection root
                                                                                                                    // never reaches this point and falls through to the
                                                                                                                    // final throw instead.
                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(view13.getResources().getResourceName(id)));
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        // headerLayout is the one lookup that does not
                                                        // record its id, so its absence needs this dedicated
                                                        // throw. When it is present, failures in later
                                                        // sections that fall through to here pass this check
                                                        // and reach the final throw.
                                                        if (headerLayout == null) {
                                                            throw new NullPointerException("Missing required view with ID: ".concat(view10.getResources().getResourceName(R.id.w1)));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Final failure exit for sectionOne, the header section root, rowSection, cardSection and
        // the textSection root; id still holds the id of whichever lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
