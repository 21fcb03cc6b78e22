package tmp_screens1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvero.smartparentbundleapp.DashboardMapCouponActivity;
import com.dorvero.smartparentbundleapp.DashboardSetAlert;
import com.dorvero.smartparentbundleapp.GlobalApp;
import com.dorvero.smartparentbundleapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import database.DatabaseAdapter;
import stubserver.SchoolServer;
import utils.MyPrafrance;

@RunWith(RobolectricTestRunner.class)
public class DashMapTmpTest {

    interface Cond { boolean ok(); }

    static void waitFor(Cond c) throws Exception {
        for (int i = 0; i < 200 && !c.ok(); i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tracksAndSwitches() throws Exception {
        SchoolServer server = SchoolServer.start(0);
        try {
            MyPrafrance p = new MyPrafrance(RuntimeEnvironment.getApplication());
            p.storeStringData("host", "http://127.0.0.1:" + server.getPort());
            p.storeStringData("phone", "9812345678");
            p.storeStringData("password", "meera7");
            GlobalApp.setRestAdapter();
            DatabaseAdapter db = new DatabaseAdapter(RuntimeEnvironment.getApplication());
            db.open();
            db.addStudentInfromation("GPSC7788C3", "Kid", "5A", "e@x", "DL1PC 7788", "2030-03-31 23:59:59", "ACTIVE");
            db.addStudentInfromation("GPSC7788X9", "Kid2", "6B", "e@x", "DL1PC 7788", "2020-03-31 23:59:59", "ACTIVE");
            db.close();
            ActivityController<DashboardMapCouponActivity> c = Robolectric.buildActivity(DashboardMapCouponActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), DashboardMapCouponActivity.class).putExtra("key", 0)).setup();
            final DashboardMapCouponActivity a = c.get();
            final TextView speed = a.findViewById(R.id.vehicleSpeed);
            final RecyclerView rv2 = a.findViewById(R.id.rv2);
            waitFor(() -> speed.getText().length() > 0 && rv2.getAdapter() != null);
            System.out.println("vehicleNum=" + ((TextView) a.findViewById(R.id.vehicleNum)).getText() + " speed=" + speed.getText()
                    + " online=" + ((TextView) a.findViewById(R.id.online)).getText() + " date=" + ((TextView) a.findViewById(R.id.datetime)).getText()
                    + " addr=" + ((TextView) a.findViewById(R.id.tvCurrentAddress)).getText() + " stops=" + rv2.getAdapter().getItemCount()
                    + " school=" + ((TextView) a.findViewById(R.id.schoolname)).getText());
            assertEquals("DL1PC 7788", ((TextView) a.findViewById(R.id.vehicleNum)).getText().toString());
            assertTrue(rv2.getAdapter().getItemCount() > 0);
            assertEquals(View.GONE, a.findViewById(R.id.tvnostoppage).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.livevideo).getVisibility());

            a.findViewById(R.id.addalertt).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(DashboardSetAlert.class.getName(), next.getComponent().getClassName());
            assertEquals("GPSC7788C3", next.getStringExtra("DEVICEID"));
            assertEquals("DL1PC 7788", next.getStringExtra("BUSNO"));
            assertTrue(next.getDoubleExtra("LAT", 0) != 0);
            Thread.sleep(400);
            a.findViewById(R.id.notificationLayout).performClick();
            assertEquals("fragment.FragmentFeed", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            shadowOf(Looper.getMainLooper()).idle();
            ((android.support.design.widget.NavigationView) a.findViewById(R.id.navigationHlp)).getMenu().performIdentifierAction(R.id.menu_settings, 0);
            assertEquals("fragment.FragmentSettings", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            final RecyclerView rv1 = a.findViewById(R.id.rv1);
            System.out.println("rv1 count=" + rv1.getAdapter().getItemCount() + " children=" + rv1.getChildCount());
            rv1.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            rv1.layout(0, 0, 1080, 400);
            rv1.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card).performClick();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            System.out.println("toast=" + ShadowToast.getTextOfLatestToast() + " school=" + ((TextView) a.findViewById(R.id.schoolname)).getText());
            assertEquals("6B", ((TextView) a.findViewById(R.id.schoolname)).getText().toString());
            assertTrue(ShadowToast.getTextOfLatestToast().contains("expired"));
            c.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }
}
