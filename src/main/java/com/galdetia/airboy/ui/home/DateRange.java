/*
 * Names the time span of the history curve that DiagramActivity requests: day, week or month.
 */
package com.galdetia.airboy.ui.home;

enum DateRange{
	Day,Week,Month
}
