package com.beldalin.gps.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void luhnCheckAcceptsValidCardAndRefusesWrongLastDigit() {
        assertTrue(CheckDigitValidator.isValid("6222021234567890128"));
        assertFalse(CheckDigitValidator.isValid("6222021234567890127"));
        assertFalse(CheckDigitValidator.isValid("62220212345678901a8"));
    }

    @Test
    public void moneyIsGroupedWithTwoDecimals() {
        assertEquals("1,234,567.50", MoneyFormatter.formatMoney(1234567.5));
        assertEquals("0.05", MoneyFormatter.formatMoney(0.049));
    }
}
