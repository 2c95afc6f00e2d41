package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * This reply is used for returning a result when a Flight Plan is cancelled.
 */
public class FlightPlanCancellationReply
  extends FilingReply {

  // -------------------------------------------------------------------------
  /** The serialisation version id for this class. */
  private static final long serialVersionUID = 1L;

  // -------------------------------------------------------------------------

  /** The type id for this class. */
  public static final String TYPE_ID =
    "_flight_shared_FlightPlanCancellationReply";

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
    return this;
  }

  // -------------------------------------------------------------------------
  /**
   * @see selveria.cfmu.common.em.ModelObject#typeId(java.lang.Class)
   */
  @Override
  public String typeId ( final Class<?> invokerClass ) {
    // Returns TYPE_ID when the invoker is this class or its direct superclass FilingReply; any
    // other invoker is resolved by the superclass.
    return invokerClass == FlightPlanCancellationReply.class || invokerClass == FlightPlanCancellationReply.class.getSuperclass() ?
           TYPE_ID : super.typeId ( invokerClass );
  }

  // -------------------------------------------------------------------------
  /**
   * Standard Java methods.
   */
  @Override
  public int hashCode () {
    int code = 0;
    // This class adds no attributes, so the hash is the superclass hash: 0 XOR h is h.
    code ^= super.hashCode();
    return code;
  }

  // -------------------------------------------------------------------------
  /**
   * Creates a deep copy of this object.
   */
  @Override
  public FlightPlanCancellationReply copy () {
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
    boolean equals = this == o;

    // The superclass compares the inherited attributes first. The instanceof check then makes a
    // plain FilingReply unequal to this class even when those attributes match.
    if ( !equals && super.deepEquals(o, context) && o instanceof FlightPlanCancellationReply ) {
      equals = true;
    }

    return equals;
  }

  // -------------------------------------------------------------------------
  /**
   * Perform validation on this class, its base classes and their attributes.
   * An instance that was already visited in the given context returns its
   * recorded result.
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
  public ClassTypeValidationError validate ( final ValidateContext context, final NMVersion version ) {
    ClassTypeValidationError error = null;
    // An instance already visited in this context returns its stored result.
    if ( context.wasVisited(this) ) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else {
      // Marked as visited before validation, so a cycle back to this instance returns early.
      context.setVisited(this);
      error = validateClass(context, version);
      // Stored even when null, so a later visit reuses a result with no errors.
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
  @Override
  protected ClassTypeValidationError validateClass ( final ValidateContext context, final NMVersion version ) {
    ClassTypeValidationError error = null;
    // The superclass result covers the inherited attributes and becomes the base error merged
    // below.
    error = super.validateClass(context, version);
    // This class adds no attributes, so this list is always null.
    final List<AttributeValidationError> attributeValidationErrorList =
        validateAttributes ( context, version );

    final String[] emElementErrorsStr = null;
    final Map<String, List<ValidationError>> validationErrorsStr = null;

    // Merged under this class's type id, not the superclass's.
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
  private static List<AttributeValidationError> validateAttributes ( final ValidateContext context, final NMVersion version ) {
    // No attributes of its own, so this never reports an error.
    List<AttributeValidationError> errors = null;
    return errors;
  }

  // -------------------------------------------------------------------------
  /**
   * @see selveria.cfmu.common.em.ComplexModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
   */
  @Override
  public FlightPlanCancellationReply deepCopy ( final CopyContext context ) {
    final FlightPlanCancellationReply copy = new FlightPlanCancellationReply();
    // All state is inherited, so the helper only hands the new instance to the superclass.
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
  protected void deepCopyAttributes ( final FlightPlanCancellationReply copy, final CopyContext context ) {
    // The superclass helper fills the inherited attributes on this instance.
    super.deepCopyAttributes(copy, context);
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
    ClassTypeDelta delta = null;

    // Pairs are keyed by identity, so the same two instances met again reuse the stored delta.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if ( context.wasVisited(identityPair) ) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else {
      // Marked before the attributes are compared, so a cycle back to this pair stops at the check
      // above.
      context.setVisited(identityPair);

      if ( o == null ) {
        // One is null therefore create a class type delta with a null difference
        delta = new ClassTypeDelta();

        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        // Left stands for this object, which is never null; right stands for the null argument.
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if ( !this.typeId().equals(o.typeId()) ) {
        // The types differ therefore create a class type delta with a type id difference
        delta = new ClassTypeDelta();

        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        // Equal type ids are taken to mean that o is a FlightPlanCancellationReply for this cast.
        final List<AttributeDelta> attributeDeltaList =
          this.deltaAttributes((FlightPlanCancellationReply) o, context);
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
  protected List<AttributeDelta> deltaAttributes ( final FlightPlanCancellationReply o, final DeltaContext context ) {
    List<AttributeDelta> deltas = null;

    // Only inherited attributes exist, so the superclass delta is the whole result.
    deltas = super.deltaAttributes(o, context);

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
     * Five attribute names are listed here, but this class's Engine builds no attribute engines of
     * its own; its initialise only runs the superclass setup.
     */
    filingStatus,
    validFiling,
    queuedFiling,
    rejectedFiling,
    omId;


    /**
     * @see selveria.cfmu.common.em.Versioned#isSupportedBy(NMVersion version)
     */
    @Override
    public boolean isSupportedBy ( final NMVersion version ) {
      // Every listed attribute is available in every version.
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
    extends FilingReply.Engine {

    /**
     * The singleton instance of this class
     */
    public static final Engine instance = new Engine(FlightPlanCancellationReply.class, false, false);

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
      // Passes the type on, so the superclass engine is built for this class.
      super ( type, isAbstract, isFinal );
    }


    // -----------------------------------------------------------------------------------------
    /**
     * Perform any super-type specified initialisation
     *
     * @see selveria.cfmu.common.em.engine.ClassEngine#initialise()
     */
    @Override
    protected void initialise() {
      // No attribute engines are added at this level.
      super.initialise();
    }


    // -----------------------------------------------------------------------------------------
    /**
     * @see selveria.cfmu.common.em.engine.ClassEngine#create()
     */
    @Override
    public FlightPlanCancellationReply create() {
      // Returns a new reply; nothing is set at this level.
      return new FlightPlanCancellationReply();
    }
  }

}
