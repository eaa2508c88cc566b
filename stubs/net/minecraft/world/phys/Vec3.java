// Stand-in for Minecraft's net.minecraft.world.phys.Vec3 (host class): an immutable 3D vector.
package net.minecraft.world.phys;

/**
 * An immutable 3D vector whose methods each return a new vector, with a normalized vector falling
 * back to zero for lengths under 1.0E-4.
 */
public class Vec3
{
    public static final Vec3 f_82478_ = new Vec3(0, 0, 0);

    public final double f_82479_;
    public final double f_82480_;
    public final double f_82481_;
    public final double x;
    public final double y;
    public final double z;

    public Vec3(double x, double y, double z)
    {
        this.f_82479_ = x;
        this.f_82480_ = y;
        this.f_82481_ = z;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double m_7096_() { return f_82479_; }

    public double m_7098_() { return f_82480_; }

    public double m_7094_() { return f_82481_; }

    public Vec3 m_82549_(Vec3 o) { return new Vec3(f_82479_ + o.f_82479_, f_82480_ + o.f_82480_, f_82481_ + o.f_82481_); }

    public Vec3 m_82520_(double x, double y, double z) { return new Vec3(f_82479_ + x, f_82480_ + y, f_82481_ + z); }

    public Vec3 add(double x, double y, double z) { return m_82520_(x, y, z); }
    /** horizontalDistanceSqr */
    public double m_165925_() { return f_82479_ * f_82479_ + f_82481_ * f_82481_; }
    public Vec3 m_82546_(Vec3 o) { return new Vec3(f_82479_ - o.f_82479_, f_82480_ - o.f_82480_, f_82481_ - o.f_82481_); }

    public Vec3 m_82490_(double f) { return new Vec3(f_82479_ * f, f_82480_ * f, f_82481_ * f); }

    public Vec3 m_165921_(Vec3 to, double t)
    {
        return new Vec3(f_82479_ + (to.f_82479_ - f_82479_) * t, f_82480_ + (to.f_82480_ - f_82480_) * t, f_82481_ + (to.f_82481_ - f_82481_) * t);
    }

    public double m_82557_(Vec3 o)
    {
        double dx = o.f_82479_ - f_82479_, dy = o.f_82480_ - f_82480_, dz = o.f_82481_ - f_82481_;
        return dx * dx + dy * dy + dz * dz;
    }

    /** cross */
    public Vec3 m_82537_(Vec3 o)
    {
        return new Vec3(f_82480_ * o.f_82481_ - f_82481_ * o.f_82480_, f_82481_ * o.f_82479_ - f_82479_ * o.f_82481_, f_82479_ * o.f_82480_ - f_82480_ * o.f_82479_);
    }

    public double m_82553_() { return Math.sqrt(f_82479_ * f_82479_ + f_82480_ * f_82480_ + f_82481_ * f_82481_); }

    public Vec3 m_82541_()
    {
        double len = m_82553_();
        return len < 1.0E-4 ? f_82478_ : new Vec3(f_82479_ / len, f_82480_ / len, f_82481_ / len);
    }

    @Override
    public boolean equals(Object o)
    {
        // With == this stub treats 0.0 and -0.0 as equal and NaN as unequal to itself; Minecraft's
        // Vec3 compares each axis with Double.compare, which does the opposite in both cases.
        return o instanceof Vec3 v && v.f_82479_ == f_82479_ && v.f_82480_ == f_82480_ && v.f_82481_ == f_82481_;
    }

    @Override
    public int hashCode()
    {
        return java.util.Objects.hash(f_82479_, f_82480_, f_82481_);
    }

    @Override
    public String toString()
    {
        return "(" + f_82479_ + ", " + f_82480_ + ", " + f_82481_ + ")";
    }
}
