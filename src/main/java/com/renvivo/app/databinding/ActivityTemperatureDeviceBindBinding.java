/*
 * Exposes the views of activity_temperature_device_bind, a spinning Bluetooth image plus three
 * included sections, to the screens that drive a device-binding flow. Each section (error, no
 * device, scan) is wrapped in a small nested holder. A holder casts its section's root to
 * LinearLayout and looks up its children by id inside that section only. The concrete subclass
 * builds the three holders from the included roots and passes them, with the image, to the
 * protected constructor. inflate and bind reach that subclass through ViewDataBinding with this
 * layout id and the default component.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.renvivo.app.R;

/** Views of activity_temperature_device_bind that the screens look up; a nested class stands for a group of views (an included part). */
public abstract class ActivityTemperatureDeviceBindBinding extends ViewDataBinding {
  @NonNull
  public final com.renvivo.app.app.weight.BluetoothSpinImageView bluetSpinImg;

  /**
   * Holds the error and result views. Callers reach them as error.tvErrTips and so on, rather than
   * as top-level fields.
   */
  @NonNull
  public final Error error;

  public static final class Error {
    @NonNull
    public final android.widget.LinearLayout root;
    @NonNull
    public final android.widget.TextView btnCheckBleAuth;
    @NonNull
    public final android.widget.LinearLayout llBindErrorContainer2;
    @NonNull
    public final android.widget.LinearLayout llBindErrorContainer3;
    @NonNull
    public final android.widget.LinearLayout llBindSuccess;
    @NonNull
    public final android.widget.LinearLayout llBleTopContainer;
    @NonNull
    public final android.widget.LinearLayout llErrorContainer1;
    @NonNull
    public final android.widget.TextView tvErrTips;
    @NonNull
    public final android.widget.TextView tvUnbind;

    /**
     * Package-private, so holders are only created inside this package. Lookups search under the
     * given section root only, so ids that repeat elsewhere in the layout resolve to this
     * section's copy. A null or non-LinearLayout root fails here.
     */
    Error(View root) {
      this.root = (android.widget.LinearLayout) root;
      this.btnCheckBleAuth = root.findViewById(R.id.btnCheckBleAuth);
      this.llBindErrorContainer2 = root.findViewById(R.id.llBindErrorContainer2);
      this.llBindErrorContainer3 = root.findViewById(R.id.llBindErrorContainer3);
      this.llBindSuccess = root.findViewById(R.id.llBindSuccess);
      this.llBleTopContainer = root.findViewById(R.id.llBleTopContainer);
      this.llErrorContainer1 = root.findViewById(R.id.llErrorContainer1);
      this.tvErrTips = root.findViewById(R.id.tvErrTips);
      this.tvUnbind = root.findViewById(R.id.tvUnbind);
    }
  }

  @NonNull
  public final NoDevice noDevice;

  public static final class NoDevice {
    @NonNull
    public final android.widget.LinearLayout root;
    @NonNull
    public final android.widget.LinearLayout llBleNoDevice;
    @NonNull
    public final android.widget.TextView tvReScan;

    /**
     * Finds the no-device container and the rescan text inside the noDevice section's own subtree.
     */
    NoDevice(View root) {
      this.root = (android.widget.LinearLayout) root;
      this.llBleNoDevice = root.findViewById(R.id.llBleNoDevice);
      this.tvReScan = root.findViewById(R.id.tvReScan);
    }
  }

  @NonNull
  public final Scan scan;

  public static final class Scan {
    @NonNull
    public final android.widget.LinearLayout root;
    @NonNull
    public final android.widget.LinearLayout llBleScaing;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView tvScanStatusTips;
    @NonNull
    public final android.widget.TextView tvScanTips;

    /**
     * recyclerView is looked up inside the scan section, so it is the list under this section and
     * not some other view with the same id elsewhere in the screen.
     */
    Scan(View root) {
      this.root = (android.widget.LinearLayout) root;
      this.llBleScaing = root.findViewById(R.id.llBleScaing);
      this.recyclerView = root.findViewById(R.id.recyclerView);
      this.tvScanStatusTips = root.findViewById(R.id.tvScanStatusTips);
      this.tvScanTips = root.findViewById(R.id.tvScanTips);
    }
  }

  /**
   * The subclass passes the image and the three built holders. The holders are stored as given, so
   * their views stay the ones found at construction.
   */
  protected ActivityTemperatureDeviceBindBinding(Object _bindingComponent, View _root, int _localFieldCount, com.renvivo.app.app.weight.BluetoothSpinImageView bluetSpinImg, Error error, NoDevice noDevice, Scan scan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bluetSpinImg = bluetSpinImg;
    this.error = error;
    this.noDevice = noDevice;
    this.scan = scan;
  }

  @NonNull
  public static ActivityTemperatureDeviceBindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The type argument makes inflateInternal's result come back as this binding type. The library
    // picks the concrete class registered for this layout id.
    return ViewDataBinding.<ActivityTemperatureDeviceBindBinding>inflateInternal(inflater, R.layout.activity_temperature_device_bind, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTemperatureDeviceBindBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityTemperatureDeviceBindBinding>inflateInternal(inflater, R.layout.activity_temperature_device_bind, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityTemperatureDeviceBindBinding bind(@NonNull View view) {
    // The view must be the root of an activity_temperature_device_bind tree for the cast to
    // succeed.
    return (ActivityTemperatureDeviceBindBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_temperature_device_bind);
  }
}
