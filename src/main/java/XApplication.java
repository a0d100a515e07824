/*
 * Defines an application class whose startup only runs the inherited onCreate unchanged.
 */
import com.weltania.android.BRApplication;

public class XApplication extends BRApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
