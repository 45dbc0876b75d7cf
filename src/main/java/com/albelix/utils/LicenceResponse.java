package com.albelix.utils;

/**
 * A licence granted by the licence server for an action. The server this app talks to never
 * grants one (see LicenceCheckManager), so nothing here is ever filled.
 */
public class LicenceResponse {
}
