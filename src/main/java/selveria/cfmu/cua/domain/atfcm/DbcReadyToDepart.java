/*
 * Models a query that carries a CasReadyToDepart flight command and an optional originator, and
 * implements equality, copy, validation and delta for it on top of Query. Each operation runs the
 * superclass step first and then treats the two attributes through the AttributeEngine fields of
 * Engine.instance, which stay null until Engine.initialise runs. Validation memoises its result
 * per object, and delta memoises per ordered object pair, inside the supplied context. An optional
 * ClassDeltaPolicy keyed by TYPE_ID chooses which attributes are diffed, and with which algorithm.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbcReadyToDepart extends Query {

  private static final long serialVersionUID = 1L;

  /**
   * Equal to the string typeId() returns. It serves as the lookup key for the class delta policy.
   */
  public static final String TYPE_ID = "_atfcm_DbcReadyToDepart";

  /**
   * Both values may be null. They are read and written directly by deepCopyAttributes and
   * deltaAttributes on other instances, as well as through the accessors.
   */
  private OptionalOriginator _optionalOriginator;
  private CasReadyToDepart _flightCommand;

  public String typeId() {
    return "_atfcm_DbcReadyToDepart";
  }

  /**
   * Returns the instance itself, so deltas identify this object by reference rather than by
   * content.
   */
  public Object deltaId() {
    return this;
  }

  /**
   * Answers with this class's id for itself or its direct superclass as invoker. Every other
   * invoker gets the Query answer.
   */
  public String typeId(final Class<?> invokerClass) {
    if ( invokerClass == DbcReadyToDepart.class
         || (invokerClass == DbcReadyToDepart.class.getSuperclass()) ) {
      return "_atfcm_DbcReadyToDepart";
    }
    return super.typeId( invokerClass );
  }

  /**
   * Set the optional originator. 
   **/
  public void setOptionalOriginator(
    final OptionalOriginator newOptionalOriginator) {
    _optionalOriginator = newOptionalOriginator;
  }

  /**
   * Return the optional originator. 
   **/
  public OptionalOriginator getOptionalOriginator() {
    return _optionalOriginator;
  }

  /**
   * Set the flight command. 
   **/
  public void setFlightCommand(
    final CasReadyToDepart newFlightCommand) {
    _flightCommand = newFlightCommand;
  }

  /**
   * Return the flight command. 
   **/
  public CasReadyToDepart getFlightCommand() {
    return _flightCommand;
  }

  public int hashCode() {
    // Built from the superclass hash alone, so neither attribute affects it and instances
    // differing only in these attributes collide.
    int lResult = super.hashCode();
    return lResult;
  }

  public DbcReadyToDepart copy() {
    // Runs deepCopy with a new IEM CopyContext, so this copy starts with its own copy state.
    return deepCopy( new CopyContext(ExchangeModelType.IEM) );
  }

  public boolean deepEquals(
    final ComplexModelObject value, final EqualsContext context) {
    // True at once for the same reference. Otherwise the superclass check, the instanceof test and
    // both attribute comparisons must all succeed.
    boolean lResult = (this == value);
    if ( !lResult && super.deepEquals(value, context)
          && (value instanceof DbcReadyToDepart)) {
      final DbcReadyToDepart other = (DbcReadyToDepart)value;
      lResult = Engine.instance._optionalOriginator.deepEquals(_optionalOriginator, other._optionalOriginator, context)
          && Engine.instance._flightCommand.deepEquals(_flightCommand, other._flightCommand, context);
    }
    return lResult;
  }

  public ClassTypeValidationError validate(
    final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError lResult = null;
    // Returns the result already stored for this object in the context, so each object is
    // validated at most once per context.
    if (context.wasVisited( this )) {
      lResult = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else {
      // Marking the object before validateClass stops a reference cycle back to it from triggering
      // a second validation.
      context.setVisited( this );
      lResult = validateClass(context, version);
      context.setVisitedDetails(this, lResult);
    }
    return lResult;
  }

  protected ClassTypeValidationError validateClass(
    final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError lResult = super.validateClass(context, version);
    List<AttributeValidationError> lAttributes = validateAttributes(context, version);
    // No element errors or attribute-error map are contributed here. The merged result holds only
    // the superclass errors and the attribute errors.
    final String[] lElementErrors = null;
    final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> lAttributeErrors = null;
    lResult = ClassTypeEngine.add(typeId(), lResult, lAttributes, lElementErrors, lAttributeErrors);
    return lResult;
  }

  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    // Each add call folds one attribute's validation outcome into the list, which begins as null.
    List<AttributeValidationError> lResult = null;
    lResult = AttributeEngine.add(lResult, Engine.instance._optionalOriginator.validate(_optionalOriginator, context, version));
    lResult = AttributeEngine.add(lResult, Engine.instance._flightCommand.validate(_flightCommand, context, version));
    return lResult;
  }

  public DbcReadyToDepart deepCopy(final CopyContext context) {
    DbcReadyToDepart lResult = new DbcReadyToDepart();
    deepCopyAttributes(lResult, context);
    return lResult;
  }

  protected void deepCopyAttributes(final DbcReadyToDepart copy, final CopyContext context) {
    super.deepCopyAttributes( copy, context );
    // Both casts expect the engine to return an object of the declared attribute class.
    copy._optionalOriginator = (OptionalOriginator) Engine.instance._optionalOriginator.deepCopy( _optionalOriginator, context );
    copy._flightCommand = (CasReadyToDepart) Engine.instance._flightCommand.deepCopy( _flightCommand, context );
  }

  public ClassTypeDelta delta(
    final ModelObject otherComplexModelObject, final DeltaContext context) {
    ClassTypeDelta lResult = null;
    // The pair is ordered, so the delta of A against B is cached separately from B against A.
    IdentityPair<ModelObject> lIdentity = new IdentityPair<ModelObject>(this, otherComplexModelObject);
    if (context.wasVisited( lIdentity )) {
      lResult = (ClassTypeDelta)context.getVisitedDetails(lIdentity);
    }
    else {
      context.setVisited( lIdentity );
      // For a null counterpart, the delta holds only a null flag going from FALSE on this side to
      // TRUE on the other.
      if ( otherComplexModelObject == null ) {
        lResult = new ClassTypeDelta();
        BooleanTypeDelta lNullDelta = new BooleanTypeDelta();
        lNullDelta.setLeft( Boolean.FALSE );
        lNullDelta.setRight( Boolean.TRUE );
        lResult.setNullDelta( lNullDelta );
      }
      else if ( !typeId().equals(otherComplexModelObject.typeId()) ) {
        lResult = new ClassTypeDelta();
        StringTypeDelta lTypeIdDelta = new StringTypeDelta();
        lTypeIdDelta.setLeft( typeId() );
        lTypeIdDelta.setRight( otherComplexModelObject.typeId() );
        lResult.setTypeIdDelta( lTypeIdDelta );
      }
      else {
        // Matching type ids are taken to mean the counterpart is a DbcReadyToDepart, so the cast
        // is expected to hold.
        List<AttributeDelta> lAttributeDeltaList = deltaAttributes((DbcReadyToDepart) otherComplexModelObject, context);
        // When no attribute deltas come back, no ClassTypeDelta is built and null is returned.
        if (lAttributeDeltaList != null) {
          lResult = new ClassTypeDelta();
          lResult.setTypeId( typeId() );
          AttributeDelta[] lAttributeDeltas = new AttributeDelta[lAttributeDeltaList.size()];
          lAttributeDeltaList.toArray( lAttributeDeltas );
          lResult.setAttributeDeltas( lAttributeDeltas );
        }
      }
      // Details are stored only for a non-null delta. A pair without differences is left visited
      // but has no stored result.
      if (lResult != null) context.setVisitedDetails( lIdentity, lResult );
    }
    return lResult;
  }

  protected List<AttributeDelta> deltaAttributes(final DbcReadyToDepart other, final DeltaContext context) {
    List<AttributeDelta> lResult = super.deltaAttributes(other, context);
    // With no policy, both attributes are diffed with their default algorithm. Otherwise an
    // attribute is diffed only if the policy contains it, using the algorithm the policy supplies,
    // so a policy naming only optionalOriginator ignores flight command changes.
    final ClassDeltaPolicy lPolicy = context.getPolicy(DbcReadyToDepart.TYPE_ID);
    if (lPolicy == null) {
      lResult = AttributeEngine.add(lResult, Engine.instance._optionalOriginator.delta(_optionalOriginator, other._optionalOriginator, context));
      lResult = AttributeEngine.add(lResult, Engine.instance._flightCommand.delta(_flightCommand, other._flightCommand, context));
    }
    else {
      if (lPolicy.containsAttribute(DbcReadyToDepart.Attributes.optionalOriginator)) {
        TypeDeltaAlgorithm lAlgorithm = lPolicy.getTypeDeltaAlgorithm(DbcReadyToDepart.Attributes.optionalOriginator);
        lResult = AttributeEngine.add(lResult, Engine.instance._optionalOriginator.delta(_optionalOriginator, other._optionalOriginator, lAlgorithm, context));
      }
      if (lPolicy.containsAttribute(DbcReadyToDepart.Attributes.flightCommand)) {
        TypeDeltaAlgorithm lAlgorithm = lPolicy.getTypeDeltaAlgorithm(DbcReadyToDepart.Attributes.flightCommand);
        lResult = AttributeEngine.add(lResult, Engine.instance._flightCommand.delta(_flightCommand, other._flightCommand, lAlgorithm, context));
      }
    }
    return lResult;
  }

  /**
   * Every NMVersion supports both attributes.
   */
  public enum Attributes implements Versioned {
    optionalOriginator,
    flightCommand;
    @Override
    public boolean isSupportedBy(final NMVersion version) {
      return true;
    }
  }

  public boolean isSupportedBy(final NMVersion version) {
    return true;
  }

  public static class Engine extends Query.Engine {
    /**
     * The single engine for this class, built at class load with isAbstract and isFinal both
     * false.
     */
    public static final Engine instance = new Engine(DbcReadyToDepart.class, false, false);
    /**
     * Null until initialise assigns them. Equality, copy, validation and delta all dereference
     * them.
     */
    public AttributeEngine<Attributes> _optionalOriginator;
    public AttributeEngine<Attributes> _flightCommand;

    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      super.initialise();
      // This set is shared by the engines of both attributes.
      HashSet<ValidationContext> lAffectingContexts = new HashSet<ValidationContext>();
      // The originator is handled by a union engine over the OptionalOriginator engine, with empty
      // maps for contextual engines and optionality.
      TypeEngine lDefaultEngine = new UnionTypeEngine(OptionalOriginator.Engine.instance);
      Map<ValidationContext,TypeEngine> lContextualEngines = new HashMap<ValidationContext,TypeEngine>();
      Map<ValidationContext,AttributePresence> lContextualOptionality = new HashMap<ValidationContext,AttributePresence>();
      _optionalOriginator = new AttributeEngine<Attributes>(
        Attributes.optionalOriginator, false, lDefaultEngine, lContextualEngines, lContextualOptionality, lAffectingContexts);
      // The flight command is handled by a class engine over the CasReadyToDepart engine, again
      // with no context-specific entries.
      TypeEngine lDefaultEngine1 = new ClassTypeEngine(CasReadyToDepart.Engine.instance);
      Map<ValidationContext,TypeEngine> lContextualEngines1 = new HashMap<ValidationContext,TypeEngine>();
      Map<ValidationContext,AttributePresence> lContextualOptionality1 = new HashMap<ValidationContext,AttributePresence>();
      _flightCommand = new AttributeEngine<Attributes>(
        Attributes.flightCommand, false, lDefaultEngine1, lContextualEngines1, lContextualOptionality1, lAffectingContexts);
    }

    /**
     * Produces an instance whose attributes are unset.
     */
    public DbcReadyToDepart create() {
      return new DbcReadyToDepart();
    }
  }

}
