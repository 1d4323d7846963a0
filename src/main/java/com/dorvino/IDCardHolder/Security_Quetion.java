/*
 * Lets the user either set or check a security question and answer, and the start1 flag in
 * Shared_Preference decides which. On the first run the flag reads true, so a non-empty answer and
 * the spinner index are saved, the flag is cleared and MainActivity opens. On later runs the typed
 * answer and index are compared with the saved pair, and a match sets the reset flag and opens
 * Activity_Password. Both paths run from the toolbar's add item, while the spinner listener only
 * records the chosen index.
 */
package com.dorvino.IDCardHolder;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class Security_Quetion extends AppCompatActivity {
    Toolbar toolbar;
    TextView txt_header;
    Spinner spinner;
    EditText answer;
    /**
     * Seven string resource ids given to Security_Adapter for the spinner's question list.
     */
    int flags[] = {R.string.s1, R.string.s2, R.string.s3, R.string.s4, R.string.s5, R.string.s6, R.string.s7};
    /**
     * Saved and compared as its decimal string, so index 3 is stored as "3".
     */
    int questionPosition;
    String ans;
    String savedAnswer, savedQuestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_securityquestion);
        toolbar = findViewById(R.id.toolbar);
        txt_header = findViewById(R.id.txt_header);

        toolbar.inflateMenu(R.menu.security_question);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                finish();
            }
        });
        // The header comes from the optional "gett" extra, and without extras the layout's own
        // text stays.
        if (getIntent().getExtras() != null) {
            txt_header.setText((getIntent().getExtras().getString("gett")));
        }
        answer = findViewById(R.id.edt_answer);
        spinner = findViewById(R.id.spin);
        Security_Adapter customAdapter = new Security_Adapter(getApplicationContext(), flags);
        spinner.setAdapter(customAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                questionPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {

                    case R.id.add:

                        // The getter defaults to true, so this branch runs until a question is
                        // first saved; after that the else branch verifies.
                        if (Shared_Preference.getStart1(getApplicationContext()))

                        {
                            if (answer.length() == 0) {
                                answer.setError("Enter Answer");
                            } else {
                                // Cleared before saving, so later visits take the verification
                                // branch.
                                Shared_Preference.setStart1(getApplicationContext(), false);

                                ans = answer.getText().toString();
                                Shared_Preference.setAnswer(getApplicationContext(), ans);
                                Shared_Preference.setQuetion(getApplicationContext(), String.valueOf(questionPosition));
                                Intent intent = new Intent(Security_Quetion.this, MainActivity.class);
                                startActivity(intent);


                                finish();
                            }
                        } else {
                            if (answer.length() == 0) {
                                answer.setError("Enter Answer");
                            } else {

                                ans = answer.getText().toString();
                                savedAnswer = Shared_Preference.getAnswer(getApplicationContext());
                                savedQuestion = Shared_Preference.getQuetion(getApplicationContext());
                                // Both parts must match, so the right answer under another
                                // question fails. The text compare is exact and case-sensitive, so
                                // "Blue" does not match "blue".
                                if (savedAnswer.equals(ans) && savedQuestion.equals(String.valueOf(questionPosition))) {
                                    Intent intent = new Intent(Security_Quetion.this, Activity_Password.class);
                                    // commit() stores the flag before Activity_Password starts.
                                    Shared_Preference.setReset(getApplicationContext(), true);
                                    startActivity(intent);
                                    finish();

                                } else {
                                    Toast.makeText(Security_Quetion.this, "Incorrect", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                        break;


                }
                return false;
            }
        });

    }
}
