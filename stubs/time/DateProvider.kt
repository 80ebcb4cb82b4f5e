// Stand-in for the IAB Open Measurement SDK's internal clock.
package time

class DateProvider
