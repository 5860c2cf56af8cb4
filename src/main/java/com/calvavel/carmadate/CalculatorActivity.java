package com.calvavel.carmadate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calvavel.carmadate.listeners.ListenerCalculatorTextChange;
import com.calvavel.carmadate.utility.SharedManager;

public class CalculatorActivity extends Activity implements View.OnClickListener {
    private EditText disp;
    private TextView txtResult;
    private Button one, two, three, four, five, six, seven, eight, nine,
            zero, div, mul, add, sub, cancel, dot, doubleZero, equal;
    private double op1, op2;
    private String optr = null;
    private String prevoptr = null;
    private boolean isFromBackground = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calc);
        // Until the privacy terms are accepted, send the user to the splash screen
        if (!SharedManager.getInstance(this).getBoolean("PRIVACY", false)) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            finish();
            overridePendingTransition(0, 0);
            startActivity(intent);
        }
        if (getIntent().hasExtra("foreground")) {
            isFromBackground = true;
        }
        one = (findViewById(R.id.one));
        two = (findViewById(R.id.two));
        three = (findViewById(R.id.three));
        four = (findViewById(R.id.four));
        five = (findViewById(R.id.five));
        six = (findViewById(R.id.six));
        seven = (findViewById(R.id.seven));
        eight = (findViewById(R.id.eight));
        nine = (findViewById(R.id.nine));
        zero = (findViewById(R.id.zero));
        add = (findViewById(R.id.addNo));
        sub = (findViewById(R.id.sub));
        mul = (findViewById(R.id.mul));
        div = (findViewById(R.id.div));
        dot = (findViewById(R.id.dot));
        doubleZero = (findViewById(R.id.double_zero));
        cancel = (findViewById(R.id.clear));
        equal = (findViewById(R.id.equal));
        disp = (findViewById(R.id.display));
        txtResult = (findViewById(R.id.txt_result));
        disp.addTextChangedListener(new ListenerCalculatorTextChange(this, disp, txtResult, isFromBackground));
        try {
            one.setOnClickListener(this);
            two.setOnClickListener(this);
            three.setOnClickListener(this);
            four.setOnClickListener(this);
            five.setOnClickListener(this);
            six.setOnClickListener(this);
            seven.setOnClickListener(this);
            eight.setOnClickListener(this);
            nine.setOnClickListener(this);
            zero.setOnClickListener(this);
            cancel.setOnClickListener(this);
            add.setOnClickListener(this);
            sub.setOnClickListener(this);
            mul.setOnClickListener(this);
            dot.setOnClickListener(this);
            div.setOnClickListener(this);
            equal.setOnClickListener(this);
            doubleZero.setOnClickListener(this);
        } catch (Exception e){

        }
    }

    public void operation() {
        if (!disp.getText().toString().equals("")) {
            if (optr.equals("+")) {
                op2 = Double.parseDouble(disp.getText().toString());
                disp.setText("");
                op1 = op1 + op2;
                txtResult.setText(Double.toString(op1));
            } else if (optr.equals("-")) {
                op2 = Double.parseDouble(disp.getText().toString());
                disp.setText("");
                op1 = op1 - op2;
                txtResult.setText(Double.toString(op1));
            } else if (optr.equals("*")) {
                op2 = Double.parseDouble(disp.getText().toString());
                disp.setText("");
                op1 = op1 * op2;
                txtResult.setText(Double.toString(op1));
            } else if (optr.equals("/")) {
                op2 = Double.parseDouble(disp.getText().toString());
                disp.setText("");
                op1 = op1 / op2;
                txtResult.setText(Double.toString(op1));
            }
        }
    }


    @Override
    public void onClick(View arg0) {
        Editable temp = disp.getText();
        switch (arg0.getId()) {
            case R.id.zero:
                if (op2 != 0) {
                    op2 = 0;
                }
                temp = temp.append(zero.getText());
                disp.setText(temp);
                break;
            case R.id.one:
                if (op2 != 0) {
                    op2 = 0;
                }
                temp = temp.append(one.getText());
                disp.setText(temp);
                break;
            case R.id.two:
                if (op2 != 0) {
                    op2 = 0;

                }
                temp = temp.append(two.getText());
                disp.setText(temp);
                break;
            case R.id.three:
                if (op2 != 0) {
                    op2 = 0;
                }
                temp = temp.append(three.getText());
                disp.setText(temp);
                break;
            case R.id.four:
                if (op2 != 0) {
                    op2 = 0;
                }
                temp = temp.append(four.getText());
                disp.setText(temp);
                break;
            case R.id.five:
                if (op2 != 0) {
                    op2 = 0;
                }
                temp = temp.append(five.getText());
                disp.setText(temp);
                break;
            case R.id.six:
                if (op2 != 0) {
                    op2 = 0;
                }
                temp = temp.append(six.getText());
                disp.setText(temp);
                break;
            case R.id.seven:
                if (op2 != 0) {
                    op2 = 0;
                }
                temp = temp.append(seven.getText());
                disp.setText(temp);
                break;
            case R.id.eight:
                if (op2 != 0) {
                    op2 = 0;
                }
                temp = temp.append(eight.getText());
                disp.setText(temp);
                break;
            case R.id.nine:
                if (op2 != 0) {
                    op2 = 0;
                }
                temp = temp.append(nine.getText());
                disp.setText(temp);
                break;
            case R.id.double_zero:
                if (op2 != 0) {
                    op2 = 0;
                }
                temp.append(doubleZero.getText());
                break;
            case R.id.dot:
                if (op2 != 0) {
                    op2 = 0;

                }
                if (!temp.toString().contains(dot.getText()))
                    temp.append(temp.length() == 0 ? "0" : "").append(dot.getText());
                break;
            case R.id.clear:
                op1 = 0;
                op2 = 0;
                prevoptr = null;
                disp.setText("");
                disp.setHint("0");
                txtResult.setText("");
                break;
            case R.id.addNo:
                optr = "+";
                if (prevoptr == null) {
                    if (!disp.getText().toString().equals("")) {
                        op1 = Double.parseDouble(disp.getText().toString());
                        disp.setText("");
                        txtResult.setText(op1 + " + ");
                        prevoptr = "+";

                    }
                } else {
                    if (op2 != 0) {
                        op2 = 0;
                        disp.setText("");
                        txtResult.setText(op1 + " + ");
                        prevoptr = "+";

                    } else {
                        if (op2 == 0) {
                            if (!disp.getText().toString().equals("")) {
                                op2 = Double.parseDouble(disp.getText().toString());
                                if (prevoptr != null) {
                                    op1 = doMath(op1, op2, prevoptr.charAt(0));
                                } else {
                                    op1 = op1 + op2;
                                }
                            }
                            disp.setText("");
                            txtResult.setText(op1 + " + ");
                            prevoptr = "+";
                        } else {
                            op2 = Double.parseDouble(disp.getText().toString());
                            disp.setText("");
                            op1 = op1 + op2;
                            txtResult.setText(Double.toString(op1));
                        }
                    }

                }
                break;

            case R.id.mul:
                optr = "*";
                if (prevoptr == null) {
                    if (!disp.getText().toString().equals("")) {
                        op1 = Double.parseDouble(disp.getText().toString());
                        disp.setText("");
                        txtResult.setText(op1 + " * ");
                        prevoptr = "*";

                    }
                } else {
                    if (op2 != 0) {
                        op2 = 0;
                        disp.setText("");
                        txtResult.setText(op1 + " * ");
                        prevoptr = "*";

                    } else {
                        if (op2 == 0) {
                            if (!disp.getText().toString().equals("")) {
                                op2 = Double.parseDouble(disp.getText().toString());
                                if (prevoptr != null) {
                                    op1 = doMath(op1, op2, prevoptr.charAt(0));
                                } else {
                                    op1 = op1 * op2;
                                }
                            }
                            disp.setText("");
                            txtResult.setText(op1 + " * ");
                            prevoptr = "*";
                        } else {
                            op2 = Double.parseDouble(txtResult.getText()
                                    .toString().split(" ")[0]);
                            disp.setText("");
                            op1 = op1 * op2;
                            txtResult.setText(Double.toString(op1));
                        }
                    }
                }
                break;

            case R.id.div:
                optr = "/";
                if (prevoptr == null) {
                    if (!disp.getText().toString().equals("")) {
                        op1 = Double.parseDouble(disp.getText().toString());
                        disp.setText("");
                        txtResult.setText(op1 + " / ");
                        prevoptr = "/";

                    }
                } else {
                    if (op2 != 0) {
                        op2 = 0;
                        disp.setText("");
                        txtResult.setText(op1 + " / ");
                        prevoptr = "/";
                    } else {
                        if (op2 == 0) {
                            if (!disp.getText().toString().equals("")) {
                                op2 = Double.parseDouble(disp.getText().toString());
                                if (prevoptr != null) {
                                    op1 = doMath(op1, op2, prevoptr.charAt(0));
                                } else {
                                    op1 = op1 / op2;
                                }

                            }
                            disp.setText("");
                            txtResult.setText(op1 + " / ");
                            prevoptr = "/";
                        } else {
                            op2 = Double.parseDouble(disp.getText().toString());
                            disp.setText("");
                            op1 = op1 / op2;
                            txtResult.setText(Double.toString(op1));
                        }
                    }
                }
                break;

            case R.id.sub:
                optr = "-";
                if (prevoptr == null) {
                    if (!disp.getText().toString().equals("")) {
                        op1 = Double.parseDouble(disp.getText().toString());
                        disp.setText("");
                        txtResult.setText(op1 + " - ");
                        prevoptr = "-";
                    }
                } else {
                    if (op2 != 0) {
                        op2 = 0;
                        disp.setText("");
                        txtResult.setText(op1 + " - ");
                        prevoptr = "-";

                    } else {
                        if (op2 == 0) {
                            if (!disp.getText().toString().equals("")) {
                                op2 = Double.parseDouble(disp.getText().toString());
                                if (prevoptr != null) {
                                    op1 = doMath(op1, op2, prevoptr.charAt(0));
                                } else {
                                    op1 = op1 - op2;
                                }

                            }
                            disp.setText("");
                            txtResult.setText(op1 + " - ");
                            prevoptr = "-";
                        } else {
                            op2 = Double.parseDouble(txtResult.getText()
                                    .toString().split(" ")[0]);
                            disp.setText("");
                            op1 = op1 - op2;
                            txtResult.setText(Double.toString(op1));
                        }
                    }

                }
                break;
            case R.id.equal:
                if (optr != null && !optr.equals("")) {
                    if (op2 != 0) {
                        if (optr.equals("+")) {
                            disp.setText("");
                            txtResult.setText(Double.toString(op1));

                        } else if (optr.equals("-")) {
                            disp.setText("");
                            txtResult.setText(Double.toString(op1));

                        } else if (optr.equals("*")) {
                            disp.setText("");
                            txtResult.setText(Double.toString(op1));

                        } else if (optr.equals("/")) {
                            disp.setText("");
                            txtResult.setText(Double.toString(op1));

                        }
                        break;
                    } else {
                        operation();
                    }
                }
        }

    }

    public double doMath(double d1, double d2, char p) {
        double d3 = 0;
        switch (p) {
            case '+':
                d3 = d1 + d2;
                break;
            case '-':
                d3 = d1 - d2;
                break;
            case '*':
                d3 = d1 * d2;
                break;
            case '/':
                d3 = d1 / d2;
                break;
        }
        return d3;

    }

    @Override
    public void onBackPressed() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }
}
