package database;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import pojo.PojoStudent;

@RunWith(RobolectricTestRunner.class)
public class DatabaseAdapterTest {

    @Test
    public void keepsCouponsAndRewritesOneByItsCode() {
        DatabaseAdapter db = new DatabaseAdapter(RuntimeEnvironment.getApplication());
        db.open();
        db.addStudentInfromation("C100", "Asha", "5A", "a@x.org", "BUS-1", "2027-06-30", "1");
        db.addStudentInfromation("C200", "Ravi", "3B", "r@x.org", "BUS-2", "2027-06-30", "1");
        db.addStudentInfromation("C100", "Asha K", "6A", "a@x.org", "BUS-3", "2028-06-30", "1");
        List<PojoStudent> rows = db.getStudentInfo();
        assertEquals(2, rows.size());
        PojoStudent first = rows.get(0);
        assertEquals("C100", first.getDeviceId());
        assertEquals("Asha K", first.getStudentName());
        assertEquals("6A", first.getStudentClass());
        assertEquals("BUS-3", first.getBusNumber());
        assertEquals("2028-06-30", first.getExpiredate());
        db.refreshCoupons();
        assertEquals(0, db.getStudentInfo().size());
        db.close();
    }
}
