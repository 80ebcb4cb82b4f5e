// Stand-in for the IAB Open Measurement SDK's internal helper held by its state handler.
package activities

class ActivityFinisher
