/*
 * Declares an empty package-private interface with no members.
 */
package com.hikvision.park.user.park.pay;

interface ParkingPayListContract {
}
