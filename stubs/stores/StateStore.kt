// Stand-in for the IAB Open Measurement SDK's internal store held by its state handler.
package stores

class StateStore
