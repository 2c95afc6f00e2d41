package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Model class holding two arrays of Relative4DPoint. Equality, copy, delta and validation all go
 * through the per-attribute engines held by Engine.instance, so a new attribute must be added to
 * the enum, to the Engine and to each of those methods.
 */
public class FlightPerformanceData
  implements ModelClass {

  // -------------------------------------------------------------------------
  /** The serialisation version id for this class. */
  private static final long serialVersionUID = 1L;

  // -------------------------------------------------------------------------


  /** The type id for this class. */
  public static final String TYPE_ID =
    "_flight_shared_FlightPerformanceData";

  // -------------------------------------------------------------------------
  /**
   * @see selveria.cfmu.common.em.ModelObject#typeId()
   */
  @Override
  public String typeId () {
    return TYPE_ID;
  }

  // -------------------------------------------------------------------------
  /**
   * @see selveria.cfmu.common.em.ModelObject#deltaId()
   */
  @Override
  public Object deltaId() {
    // The delta identity is the instance itself, so deltas match objects by reference and not by
    // content.
    return this;
  }

  // -------------------------------------------------------------------------
  /**
   * @see selveria.cfmu.common.em.ModelObject#typeId(java.lang.Class)
   */
  @Override
  public String typeId ( final Class<?> invokerClass ) {
    // The invoking class is ignored and every caller gets TYPE_ID.
    return FlightPerformanceData.this.typeId();
  }

  // -------------------------------------------------------------------------
  /**
   * Attribute climbPerformance.
   * 
   * Default Engine Creation Parameters
   * <ul>
   * <li>required=true</li>
   * <li>valueTypes=[Relative4DPoint].*</li>
   * </ul>
   */
  private Relative4DPoint[] _climbPerformance;


  // -------------------------------------------------------------------------
  /**
   * Sets the attribute climbPerformance.
   * @param climbPerformance the attribute value
   */
  public void setClimbPerformance(
    final Relative4DPoint climbPerformance[] ) {
    // Stores the caller's array reference as it is, so later changes to that array show up in this
    // object. Null is accepted here; the attribute engine is created as required, so a missing
    // value is left for validate to report.
    this._climbPerformance =
      climbPerformance;
  }

  // -------------------------------------------------------------------------
  /**
   * Gets the attribute climbPerformance.
   * @return the attribute value
   */
  public Relative4DPoint[] getClimbPerformance() {
    // Returns the stored reference, not a copy; use copy() to get an independent value.
    return this._climbPerformance;
  }

  // -------------------------------------------------------------------------
  /**
   * Attribute descentPerformance.
   *
   * Default Engine Creation Parameters
   * <ul>
   * <li>required=true</li>
   * <li>valueTypes=[Relative4DPoint].*</li>
   * </ul>
   */
  private Relative4DPoint[] _descentPerformance;


  // -------------------------------------------------------------------------
  /**
   * Sets the attribute descentPerformance.
   * @param descentPerformance the attribute value
   */
  public void setDescentPerformance(
    final Relative4DPoint descentPerformance[] ) {
    // Same as the climb setter: the reference is kept and null is accepted.
    this._descentPerformance =
        descentPerformance;
  }

  // -------------------------------------------------------------------------
  /**
   * Gets the attribute descentPerformance.
   * @return the attribute value
   */
  public Relative4DPoint[] getDescentPerformance() {
    return this._descentPerformance;
  }

  // -------------------------------------------------------------------------
  /**
   * Standard Java methods.
   */
  @Override
  public int hashCode () {
    // Every instance hashes to 0, so instances that deepEquals reports as equal always share a
    // hash code, whatever their arrays hold.
    int code = 0;

    return code;
  }

  // -------------------------------------------------------------------------
  /**
   * @see selveria.cfmu.common.em.ModelObject#equals(Object o)
   */
  @Override
  public final boolean equals ( final Object o ) {
    // Null and objects that are not model objects are never equal. Any ComplexModelObject is
    // compared deeply in the IEM exchange model, and deepEquals rejects any other type.
    if ( o instanceof ComplexModelObject ) {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  // -------------------------------------------------------------------------
  /**
   * The current version of the EM
   */
  private static final NMVersion CURRENT_VERSION =
      NMVersion.getNMVersion(new int[] { 24, 0, 0 });

  // -------------------------------------------------------------------------
  /**
   * @see selveria.cfmu.common.em.ModelClass#validate(String role)
   */
  @Override
  public final ClassTypeValidationError validate ( final String role ) {
    // Validates against CURRENT_VERSION, the 24.0.0 constant.
    return validate(role, CURRENT_VERSION);
  }

  // -------------------------------------------------------------------------
  /**
   * @see selveria.cfmu.common.em.ModelClass#validate(String role, NMVersion version)
   */
  @Override
  public final ClassTypeValidationError validate ( final String role,
                                                   final NMVersion version ) {
    // Builds a fresh context, so no visited state is shared with other validation runs.
    return this.validate(new ValidateContext(ExchangeModelType.IEM,
                                             ValidationContext.DEFAULT,
                                             role),
                         version);
  }

  // -------------------------------------------------------------------------
  /**
   * @see selveria.cfmu.common.em.ModelClass#validate(ValidateContext context)
   */
  @Override
  public ClassTypeValidationError validate ( final ValidateContext context ) {
    // Keeps the caller's context, so instances already visited in it return their recorded result.
    return this.validate(context, CURRENT_VERSION);
  }

  // -------------------------------------------------------------------------
  /**
   * @see selveria.cfmu.common.em.ModelClass#delta(ModelObject)
   */
  @Override
  public final ClassTypeDelta delta ( final ModelObject o ) {
    // Each call gets a new DeltaContext, so no identity pairs are reused from earlier deltas.
    return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  // -------------------------------------------------------------------------
  /**
   * Creates a deep copy of this object.
   */
  @Override
  public FlightPerformanceData copy () {
    // Each call uses a new IEM CopyContext.
    return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  // ------------------------------------------------------------------------
  /**
   * @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(ComplexModelObject,
   *      selveria.cfmu.common.em.engine.EqualsContext)
   */
  @Override
  public boolean deepEquals ( final ComplexModelObject o,
                              final EqualsContext context ) {
    // The same reference skips the attribute comparison.
    boolean equals = this == o;

    // A null argument, or one of another type, leaves equals false.
    if ( !equals && o instanceof FlightPerformanceData ) {
      final FlightPerformanceData that = (FlightPerformanceData)o;
      // Climb is compared first, and descent is compared only when climb matched.
      equals =
          Engine.instance._climbPerformance.deepEquals(
              this._climbPerformance,
              that._climbPerformance,
              context)
          &&
          Engine.instance._descentPerformance.deepEquals(
              this._descentPerformance,
              that._descentPerformance,
              context);
    }
    return equals;
  }

  // -------------------------------------------------------------------------
  /**
   * Perform validation on this class and its attributes. An instance that
   * was already visited in the given context returns its recorded result.
   *
   * @param context
   *          the validation context
   * @param version
   *          the EM version to use for which validation is to be performed
   *
   * @return the validation error that describes any structural/semantic errors
   *         in the class, or null if there were no errors
   */
  @Override
  public ClassTypeValidationError validate ( final ValidateContext context,
                                             final NMVersion version ) {
    ClassTypeValidationError error = null;
    // An instance met again in the same context, for example through a cycle, returns its stored
    // result instead of being validated twice.
    if ( context.wasVisited(this) ) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else {
      // Marked as visited before its attributes are validated, so recursion back to this instance
      // stops at the check above instead of looping.
      context.setVisited(this);
      error = validateClass(context, version);
      // Stored even when null, so a later visit also reuses a result with no errors.
      context.setVisitedDetails ( this, error );
    }
    return error;
  }

  // -------------------------------------------------------------------------
  /**
   * Perform validation on this class, including the result of
   * {@link #validateAttributes(ValidateContext, NMVersion)}.
   *
   * @param context
   *          the validation context
   * @param version
   *          the EM version to use for which validation is to be performed
   *
   * @return the validation error that describes any structural/semantic errors
   *         in the class
   */
  protected ClassTypeValidationError validateClass ( final ValidateContext context,
                                                     final NMVersion version ) {
    ClassTypeValidationError error = null;
    // Check to see if this class is supported by the specified version
    if ( !this.isSupportedBy(version) ) {
      // isSupportedBy always returns true here, so this error is never created for this class.
      error = new ClassTypeValidationError();
      // The version is formatted with 3 components.
      error.setUnsupportedVersion ( version.format ( 3 ) );
    }

    // Attributes are still validated when the class is unsupported, so both kinds of error can be
    // reported together.
    final List<AttributeValidationError> attributeValidationErrorList =
        validateAttributes ( context, version );

    // This class reports no element-level or named validation errors, so nulls are passed for
    // both.
    final String[] emElementErrorsStr = null;
    final Map<String, List<ValidationError>> validationErrorsStr = null;

    // Merges the class error and the attribute errors under this type id.
    return ClassTypeEngine.add ( this.typeId(),
                                 error,
                                 attributeValidationErrorList,
                                 emElementErrorsStr,
                                 validationErrorsStr );
  }

  // -------------------------------------------------------------------------
  /**
   * Perform validation on the attributes of this class. If no validation errors
   * are found then <code>null</code> is returned.
   *
   * @param context
   *          the validation context
   * @param version
   *          the EM version to use for which validation is to be performed
   *
   * @return the result of validation.
   */
  private List<AttributeValidationError> validateAttributes ( final ValidateContext context,
                                                              final NMVersion version ) {
    // Stays null when neither attribute reports an error.
    List<AttributeValidationError> errors = null;

    // Errors build up in attribute order: climb first, then descent.
    errors = AttributeEngine.add(
        errors,
        Engine.instance._climbPerformance
        .validate ( this._climbPerformance, context, version ) );

    errors = AttributeEngine.add(
        errors,
        Engine.instance._descentPerformance
        .validate ( this._descentPerformance, context, version ) );

    return errors;
  }


  // -------------------------------------------------------------------------
  /**
   * @see selveria.cfmu.common.em.ComplexModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
   */
  @Override
  public FlightPerformanceData deepCopy ( final CopyContext context ) {
    final FlightPerformanceData copy = new FlightPerformanceData();
    // Fills the new instance through the protected helper, so subclasses can reuse it for these
    // fields.
    this.deepCopyAttributes(copy, context);
    return copy;
  }

  // -------------------------------------------------------------------------
  /**
   * Attribute copy helper method.
   *
   * @param copy the copy to set the attributes on
   *
   * @param context The copy context
   */
  protected void deepCopyAttributes ( final FlightPerformanceData copy,
                                      final CopyContext context ) {

    // Attribute climbPerformance
    copy._climbPerformance =
      (Relative4DPoint[]) Engine.instance._climbPerformance.deepCopy(
          this._climbPerformance,
          context);

    // Attribute descentPerformance
    copy._descentPerformance =
      (Relative4DPoint[]) Engine.instance._descentPerformance.deepCopy(
          this._descentPerformance,
          context);
  }


  // -------------------------------------------------------------------------
  /**
   * Computes the delta between two class instances.
   *
   * @param o
   *          An object to difference against
   * @param context
   *          the context to be used in determining whether model objects should
   *          be considered separate instances
   * @return The delta between this and the provided object
   */
  @Override
  public ClassTypeDelta delta ( final ModelObject o, final DeltaContext context ) {
    // Stays null when the two objects have no differences.
    ClassTypeDelta delta = null;

    // Pairs are keyed by identity, so the same two instances met again through shared or cyclic
    // references reuse the stored delta.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if ( context.wasVisited(identityPair) ) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else {
      // Marked before the attributes are compared, so a cycle leading back to this pair stops at
      // the check above.
      context.setVisited(identityPair);

      if ( o == null ) {
        // One is null therefore create a class type delta with a null difference
        delta = new ClassTypeDelta();

        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        // Left stands for this object, which is never null; right stands for the null argument.
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if ( !this.typeId().equals(o.typeId()) ) {
        // The types differ therefore create a class type delta with a type id difference
        delta = new ClassTypeDelta();

        // Left holds this object's type id and right holds the other object's.
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        // Equal type ids are taken to mean that o is a FlightPerformanceData for this cast.
        final List<AttributeDelta> attributeDeltaList =
          this.deltaAttributes((FlightPerformanceData) o, context);
        // With no attribute differences no delta is built, and the method returns null.
        if ( attributeDeltaList != null ) {
          delta = new ClassTypeDelta();
          delta.setTypeId( this.typeId() );
          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Null results are not stored, so a pair with no differences is marked visited but has no
      // recorded details.
      if ( delta != null ) {
        // Remember the delta for this pair
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }


  // -------------------------------------------------------------------------
  /**
   * Performs attributes delta. Returns null if there are no differences.
   *
   * @param o
   *          An object to difference against
   * @param context
   *          the context to be used in determining whether model objects should
   *          be considered separate instances
   * @return The the deltas between this and the provided object as an
   *         unordered list
   */
  protected List<AttributeDelta> deltaAttributes ( final FlightPerformanceData o,
                                                   final DeltaContext context ) {
    List<AttributeDelta> deltas = null;

    // A policy registered under TYPE_ID limits which attributes are compared and which algorithm
    // each one uses.
    final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
    if ( classPolicy == null ) {
      // Attribute climbPerformance
      deltas = AttributeEngine.add(
          deltas,
          Engine.instance._climbPerformance
          .delta ( this._climbPerformance, o._climbPerformance, context ) );

      // Attribute descentPerformance
      deltas = AttributeEngine.add(
          deltas,
          Engine.instance._descentPerformance
          .delta ( this._descentPerformance, o._descentPerformance, context ) );
    }
    else {
      // The attributes to be considered are specified by the policy
      // Attribute climbPerformance
      if ( classPolicy.containsAttribute(Attributes.climbPerformance) ) {
        // The policy's algorithm for this attribute replaces the engine's default comparison.
        final TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.climbPerformance);
        deltas = AttributeEngine.add(
            deltas,
            Engine.instance._climbPerformance
            .delta ( this._climbPerformance, o._climbPerformance, algorithm, context ) );
      }

      // Attribute descentPerformance
      if ( classPolicy.containsAttribute(Attributes.descentPerformance) ) {
        final TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.descentPerformance);
        deltas = AttributeEngine.add(
            deltas,
            Engine.instance._descentPerformance
            .delta ( this._descentPerformance, o._descentPerformance, algorithm, context ) );
      }
    }

    return deltas;
  }

  // -------------------------------------------------------------------------
  /**
   * Code that defines the attributes of the class. This enum is used by the 
   * attribute engines and the delta/validation calls.
   */
  public enum Attributes 
    implements Versioned {

    /**
     * These enum constants are the keys the attribute engines and ClassDeltaPolicy lookups use, so
     * renaming one changes those keys.
     */
    climbPerformance,
    descentPerformance;


    /**
     * @see selveria.cfmu.common.em.Versioned#isSupportedBy(NMVersion version)
     */
    @Override
    public boolean isSupportedBy ( final NMVersion version ) {
      // Both attributes are available in every version.
      return true;
    }
  }

  // -------------------------------------------------------------------------
  /**
   * @see selveria.cfmu.common.em.Versioned#isSupportedBy(NMVersion version)
   */
  @Override
  public boolean isSupportedBy ( final NMVersion version ) {
    // The class is available in every version.
    return true;
  }

  // -------------------------------------------------------------------------
  /**
   * A class that acts as an engine for creating or manipulating uses of this
   * class.
   */
  public static class Engine
    extends ClassEngine {

    /**
     * The singleton instance of this class
     */
    public static final Engine instance = new Engine(FlightPerformanceData.class, false, false);

    // ----------------------------------------------------------------------
    /**
     * The engine attribute for climbPerformance (_climbPerformance).
     */
    public AttributeEngine<Attributes> _climbPerformance;
    /**
     * The engine attribute for descentPerformance (_descentPerformance).
     */
    public AttributeEngine<Attributes> _descentPerformance;

    // ---------------------------------------------------------------------------------------------
    /**
     * Creates the engine for this type
     *
     * @param type
     *          - the type that this engine will provide for
     * @param isAbstract
     *          - true if the class is abstract
     * @param isFinal
     *          - true if the class is final
     */
    protected Engine ( final Class<?> type, final boolean isAbstract, final boolean isFinal ) {
      // The raw Class cast passes the type on to the ClassEngine constructor.
      super ( (Class) type, isAbstract, isFinal );
    }


    // -----------------------------------------------------------------------------------------
    /**
     * Perform any super-type specified initialisation and create the
     * attribute engines.
     * 
     * @see selveria.cfmu.common.em.engine.ClassEngine#initialise()
     */
    @Override
    protected void initialise () {
      // Super-type initialisation runs before the attribute engines are created.
      super.initialise();

      // Attribute climbPerformance
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
        new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // Each climbPerformance value is an array whose elements are handled by the Relative4DPoint
      // class engine.
      final TypeEngine defaultEngine = new ArrayTypeEngine(
                                                                null,
                                                                null,
                                                                false,
                                                                false,
                                                                false,
                                                                false,
                                                                new ClassTypeEngine(Relative4DPoint.Engine.instance));

      // Empty map, so no validation context swaps in a different type engine.
      final Map< selveria.cfmu.common.em.engine.ValidationContext, TypeEngine > contextualEngines =
          new HashMap< selveria.cfmu.common.em.engine.ValidationContext, TypeEngine >();

      // Empty map, so no validation context changes the attribute's presence rule.
      final Map< selveria.cfmu.common.em.engine.ValidationContext, AttributePresence > contextualOptionality =
          new HashMap< selveria.cfmu.common.em.engine.ValidationContext, AttributePresence >();

      // The true flag matches required=true in the field's documentation.
      this._climbPerformance = new AttributeEngine<Attributes>(
          Attributes.climbPerformance,
          true,
          defaultEngine,
          contextualEngines,
          contextualOptionality,
          affectingContexts );

      // Attribute descentPerformance
      final TypeEngine defaultdescentPerformanceEngine = new ArrayTypeEngine(
                                                                null,
                                                                null,
                                                                false,
                                                                false,
                                                                false,
                                                                false,
                                                                new ClassTypeEngine(Relative4DPoint.Engine.instance));

      // The descent attribute gets its own engine and maps, built the same way as those for climb.
      final Map< selveria.cfmu.common.em.engine.ValidationContext, TypeEngine > contextualdescentPerformanceEngines =
          new HashMap< selveria.cfmu.common.em.engine.ValidationContext, TypeEngine >();

      final Map< selveria.cfmu.common.em.engine.ValidationContext, AttributePresence > contextualDescentOptionality =
          new HashMap< selveria.cfmu.common.em.engine.ValidationContext, AttributePresence >();

      // Both attributes share the same set of affecting contexts
      this._descentPerformance = new AttributeEngine<Attributes>(
          Attributes.descentPerformance,
          true,
          defaultdescentPerformanceEngine,
          contextualdescentPerformanceEngines,
          contextualDescentOptionality,
          affectingContexts );
    }


    // -----------------------------------------------------------------------------------------
    /**
     * @see selveria.cfmu.common.em.engine.ClassEngine#create()
     */
    @Override
    public FlightPerformanceData create() {
      // Returns an instance with both arrays null.
      return new FlightPerformanceData();
    }
  }
}
