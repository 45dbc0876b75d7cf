package com.albelix.myfitapplib.model.gs;

// The GS booking configuration that App holds; only the type is used in this project.
public class GSConfig {
}
