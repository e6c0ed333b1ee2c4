package com.brivira.feijidazhan;

import org.haxe.lime.GameActivity;

public class MainActivity extends GameActivity {
}
