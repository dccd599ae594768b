/*
 * Debug menu entry that toggles the MockHttp service. Each enabled click checks hasStart() on the
 * shared MockHttp instance and either stops it or starts it with the application instance, then
 * reports the new state in a toast. Unlike the other debug items, it posts no menu-click event.
 */
package de.tellero.carnet.app.main.cnmenu.debug;

import android.content.Context;
import android.widget.Toast;

import com.brivebex.vzt.library.util.ToastUtil;

import de.tellero.carnet.app.ModApp_;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.cnmenu.ui.MenuItemBadgeView;

import me.wcy.mockhttp.MockHttp;

public class MenuItemMockService extends MenuItemBadgeView {


    public MenuItemMockService(Context context) {
        super(context);
    }


    void setupViews(){
        initIconAndLabel(R.drawable.icn_dummy, "Developer Mock Switch");
    }


    /**
     * The start toast appends getMockAddress() and uses Toast.LENGTH_LONG, while the stop message
     * goes through ToastUtil.show. Both messages use the ModApp_ instance rather than the view's
     * context.
     */
    void onMenuItemClicked() {
        if(isClickEventEnabled){
            if(MockHttp.Companion.get().hasStart()){
                MockHttp.Companion.get().stop();
                ToastUtil.show(ModApp_.getInstance(),"Mock Service is stopped");
            }else {
                MockHttp.Companion.get().start(ModApp_.getInstance());
                Toast.makeText(ModApp_.getInstance(),"Mock Service is started IP: "+MockHttp.Companion.get().getMockAddress(),Toast.LENGTH_LONG).show();
            }
        }
    }
}
