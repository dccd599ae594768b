/*
 * A debug screen that shows one service's ServiceInfo as XML text. The ServiceInfo comes in as a
 * fragment argument and also supplies the toolbar title. After the views are injected, init builds
 * a Simple XML serializer whose transforms turn the model's custom value types into text, writes
 * the object into a string buffer and puts the result in the text view.
 */
package de.tellero.carnet.app.debug;

import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.electric.timer.model.UtcConvertableTime;
import de.tellero.carnet.app.electric.timer.model.transform.UtcTimeTransform;
import de.tellero.carnet.app.state.vehicle.operationlist.ServiceInfo;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.vehicle.poi.model.DestinationSource;
import de.tellero.carnet.app.vehicle.poi.model.FetchStatus;
import de.tellero.carnet.app.vehicle.poi.model.UtcConvertableDate;
import de.tellero.carnet.app.vehicle.poi.model.transform.DestinationSourceTransform;
import de.tellero.carnet.app.vehicle.poi.model.transform.FetchStatusTransform;
import de.tellero.carnet.app.vehicle.poi.model.transform.UtcDateTransform;

import java.io.StringWriter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.Format;
import org.simpleframework.xml.transform.RegistryMatcher;

@EFragment(R.layout.fragment_service_debug_info)
public class ServiceDebugInfoFragment extends BaseFragment {
    public static final String TAG = ServiceDebugInfoFragment.class.getSimpleName();

    @ViewById
    TextView tvXml;

    /**
     * Set through the generated builder. Both the title and the XML depend on it, so it must not
     * be null.
     */
    @FragmentArg
    ServiceInfo serviceInfo;

    @Override
    public void updateToolbar() {
        EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                                           .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                                           .showTitle(serviceInfo.getServiceId()));
    }

    @AfterViews
    void init() {

        // Transforms for the custom value types used in the service info model
        RegistryMatcher matcher = new RegistryMatcher();
        // Each bound transform tells Simple XML how to write that value type as a plain string.
        // Without these bindings, serializing fields of these types would fail.
        matcher.bind(FetchStatus.class, new FetchStatusTransform());
        matcher.bind(DestinationSource.class, new DestinationSourceTransform());
        matcher.bind(UtcConvertableDate.class, new UtcDateTransform());
        matcher.bind(UtcConvertableTime.class, new UtcTimeTransform());

        // AnnotationStrategy makes the serializer honour converter annotations on the model
        // classes. The Format string is written as the prolog at the top of the output.
        Serializer serializer = new Persister(new AnnotationStrategy(), matcher,
                                              new Format("<?xml version=\"1.0\" encoding= \"UTF-8\" ?>"));
        StringWriter writer = new StringWriter();
        try {
            serializer.write(serviceInfo, writer);
            tvXml.setText(writer.toString());
        } catch (Exception e) {
            // On any serialization failure the error is only logged and the text view keeps
            // whatever the layout gave it.
            L.e(e);
        }
    }
}
