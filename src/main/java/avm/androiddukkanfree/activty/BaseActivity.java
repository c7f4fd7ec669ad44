package avm.androiddukkanfree.activty;

import androidx.appcompat.app.AppCompatActivity;

/** The screens' common base. */
public class BaseActivity extends AppCompatActivity {
}
