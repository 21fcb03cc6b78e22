/*
 * Checks the local database adapter on its own, without the test server: student coupons keyed by
 * their code, and alert messages filtered and deleted by name. Each test opens its own adapter on
 * the Robolectric application, adds rows, reads them back through the adapter's list methods and
 * closes it.
 */
package database;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import pojo.PojoAlert;
import pojo.PojoStudent;

@RunWith(RobolectricTestRunner.class)
public class DatabaseAdapterTest {

    @Test
    public void keepsCouponsAndRewritesOneByItsCode() {
        DatabaseAdapter db = new DatabaseAdapter(RuntimeEnvironment.getApplication());
        db.open();
        db.addStudentInfromation("C100", "Asha", "5A", "a@x.org", "BUS-1", "2027-06-30", "1");
        db.addStudentInfromation("C200", "Ravi", "3B", "r@x.org", "BUS-2", "2027-06-30", "1");
        // A second row with code C100 rewrites the first in place: two rows remain, and the first
        // position holds the later values.
        db.addStudentInfromation("C100", "Asha K", "6A", "a@x.org", "BUS-3", "2028-06-30", "1");
        List<PojoStudent> rows = db.getStudentInfo();
        assertEquals(2, rows.size());
        PojoStudent first = rows.get(0);
        assertEquals("C100", first.getDeviceId());
        assertEquals("Asha K", first.getStudentName());
        assertEquals("6A", first.getStudentClass());
        assertEquals("BUS-3", first.getBusNumber());
        assertEquals("2028-06-30", first.getExpiredate());
        // refreshCoupons empties the coupon table, so the list reads back empty.
        db.refreshCoupons();
        assertEquals(0, db.getStudentInfo().size());
        db.close();
    }

    @Test
    public void keepsAlertsOfAFreshInstallAndDeletesThemByName() {
        DatabaseAdapter db = new DatabaseAdapter(RuntimeEnvironment.getApplication());
        db.open();
        db.addAlertMessages("7", "Near stop", "ENTER", "DL1PC 4521", "Bus is near your stop", "2024-05-02 07:40:00", "2024-05-02 07:39:58", "0");
        db.addAlertMessages("8", "At school", "ENTER", "DL1PC 4521", "Bus reached school", "2024-05-02 08:10:00", "2024-05-02 08:09:58", "0");
        // A name selects only that name's alerts, while ALL further down returns every row; after
        // the delete only alert 8 is left.
        List<PojoAlert> near = db.getAlertMessage("Near stop");
        assertEquals(1, near.size());
        assertEquals("7 Bus is near your stop", near.get(0).getAlert_id() + " " + near.get(0).getMessage());
        db.deleteAlert("Near stop");
        List<PojoAlert> left = db.getAlertMessage("ALL");
        assertEquals("8 1", left.get(0).getAlert_id() + " " + left.size());
        db.close();
    }
}
