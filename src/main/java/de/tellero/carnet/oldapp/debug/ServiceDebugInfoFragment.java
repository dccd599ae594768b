/*
 * Shows one ServiceInfo, received as a fragment argument, as formatted XML text. After the views
 * are bound, init builds a Simple XML Persister, writes the service info into a string and puts
 * that string into tvXml. The toolbar title is the service id.
 */
package de.tellero.carnet.oldapp.debug;

import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.electric.timer.model.UtcConvertableTime;
import de.tellero.carnet.oldapp.electric.timer.model.transform.UtcTimeTransform;
import de.tellero.carnet.oldapp.state.vehicle.operationlist.ServiceInfo;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.vehicle.poi.model.DestinationSource;
import de.tellero.carnet.oldapp.vehicle.poi.model.FetchStatus;
import de.tellero.carnet.oldapp.vehicle.poi.model.UtcConvertableDate;
import de.tellero.carnet.oldapp.vehicle.poi.model.transform.DestinationSourceTransform;
import de.tellero.carnet.oldapp.vehicle.poi.model.transform.FetchStatusTransform;
import de.tellero.carnet.oldapp.vehicle.poi.model.transform.UtcDateTransform;

import java.io.StringWriter;
import java.io.Writer;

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

@EFragment(R.layout.fragment_debug_xml)
public class ServiceDebugInfoFragment extends BaseFragment {
    public static final String TAG = ServiceDebugInfoFragment.class.getSimpleName();

    @ViewById
    TextView tvXml;

    @FragmentArg
    ServiceInfo serviceInfo;

    @Override
    public void updateToolbar() {
        EventBus.getDefault().post(
                new ToolbarEvent.ConfigureToolbarElementsEvent()
                        .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                        .showTitle(serviceInfo.getServiceId()));
    }

    @AfterViews
    void init() {
        // Binds each of these model types to a transform, which the serializer uses to write
        // values of that type as text.
        RegistryMatcher matcher = new RegistryMatcher();
        matcher.bind(FetchStatus.class, new FetchStatusTransform());
        matcher.bind(DestinationSource.class, new DestinationSourceTransform());
        matcher.bind(UtcConvertableDate.class, new UtcDateTransform());
        matcher.bind(UtcConvertableTime.class, new UtcTimeTransform());
        // AnnotationStrategy lets converter annotations on the model take part, and the Format
        // prolog is written at the top of the output.
        Serializer xmlSerializer = new Persister(new AnnotationStrategy(), matcher, new Format("<?xml version=\"1.0\" encoding= \"UTF-8\" ?>"));
        Writer writer = new StringWriter();
        try {
            // If serialization fails for any reason, the error is only logged and the text view
            // keeps its previous text.
            xmlSerializer.write(serviceInfo, writer);
            tvXml.setText(writer.toString());
        } catch (Exception e) {
            L.e(e);
        }
    }
}
