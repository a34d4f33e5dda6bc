package com.zalsarel.finewine.setup;

/**
 * SetupPrefs stores Progress as 0 and Done as 1.
 */
public enum SetupState {
    Progress,   // Default data setup still in progress
    Done,       // Default data setup complete
}
