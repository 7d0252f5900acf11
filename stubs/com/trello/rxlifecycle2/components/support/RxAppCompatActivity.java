/* Stand-in for RxLifecycle2's RxAppCompatActivity (the served artifact extends the pre-AndroidX support AppCompatActivity): an AndroidX
   AppCompatActivity; the app uses none of its lifecycle streams. */
package com.trello.rxlifecycle2.components.support;

import androidx.appcompat.app.AppCompatActivity;

public class RxAppCompatActivity extends AppCompatActivity {
}
