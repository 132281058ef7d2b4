// Stand-in for the game's Vec3: an immutable point or motion.
package net.minecraft.world.phys;

public class Vec3 {
  public final double f_82479_, f_82480_, f_82481_;

  public Vec3(double x, double y, double z) {
    f_82479_ = x;
    f_82480_ = y;
    f_82481_ = z;
  }

  public Vec3 m_82520_(double x, double y, double z) {
    return new Vec3(f_82479_ + x, f_82480_ + y, f_82481_ + z);
  }

  public Vec3 m_82549_(Vec3 v) {
    return m_82520_(v.f_82479_, v.f_82480_, v.f_82481_);
  }

  public Vec3 m_82546_(Vec3 v) {
    return m_82520_(-v.f_82479_, -v.f_82480_, -v.f_82481_);
  }

  public Vec3 m_82490_(double d) {
    return new Vec3(f_82479_ * d, f_82480_ * d, f_82481_ * d);
  }

  public double m_82556_() {
    return f_82479_ * f_82479_ + f_82480_ * f_82480_ + f_82481_ * f_82481_;
  }

  /** A vector too short to have a direction normalizes to zero. */
  public Vec3 m_82541_() {
    double length = Math.sqrt(m_82556_());
    return length < 1.0E-4 ? new Vec3(0, 0, 0) : m_82490_(1 / length);
  }

  @Override
  public boolean equals(Object o) {
    // Compares with ==, unlike the game's Double.compare, so here 0.0 equals -0.0; the game's Vec3
    // also overrides hashCode, which this stub does not.
    return o instanceof Vec3 v && v.f_82479_ == f_82479_ && v.f_82480_ == f_82480_ && v.f_82481_ == f_82481_;
  }

  @Override
  public String toString() {
    return String.format("(%.2f, %.2f, %.2f)", f_82479_, f_82480_, f_82481_);
  }
}
