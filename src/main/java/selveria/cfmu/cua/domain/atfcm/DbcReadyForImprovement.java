/*
 * Models a query that carries a CasReadyForImprovement flight command and an optional originator,
 * and implements the model-engine operations on it: deep equality, deep copy, validation and delta
 * computation. Each operation first applies the Query superclass logic and then handles the two
 * attributes through the attribute engines held by the static Engine.instance. Those engines are
 * null until Engine.initialise has run. Validation and delta keep visited marks in their context,
 * so a shared or cyclic object graph is handled once per object or object pair. A ClassDeltaPolicy
 * registered under TYPE_ID can limit which attributes a delta compares.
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

public class DbcReadyForImprovement extends Query {

  private static final long serialVersionUID = 1L;

  /**
   * Holds the same literal that typeId() returns, and deltaAttributes uses it as the key when it
   * looks up a ClassDeltaPolicy.
   */
  public static final String TYPE_ID = "_atfcm_DbcReadyForImprovement";

  /**
   * Either attribute may be null. Each one is compared, copied, validated and diffed only through
   * the matching AttributeEngine in Engine.instance.
   */
  private OptionalOriginator _optionalOriginator;
  private CasReadyForImprovement _flightCommand;

  public String typeId() {
    return "_atfcm_DbcReadyForImprovement";
  }

  /**
   * The object itself serves as its delta identity, so identity is per instance and not derived
   * from any attribute value.
   */
  public Object deltaId() {
    return this;
  }

  /**
   * Returns this class's id when the caller is this class or its direct superclass, and defers to
   * Query for any other invoker class.
   */
  public String typeId(final Class<?> invokerClass) {
    if ( invokerClass == DbcReadyForImprovement.class
         || (invokerClass == DbcReadyForImprovement.class.getSuperclass()) ) {
      return "_atfcm_DbcReadyForImprovement";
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
    final CasReadyForImprovement newFlightCommand) {
    _flightCommand = newFlightCommand;
  }

  /**
   * Return the flight command. 
   **/
  public CasReadyForImprovement getFlightCommand() {
    return _flightCommand;
  }

  public int hashCode() {
    // Only the superclass hash is used and neither attribute contributes, so two instances that
    // differ only in originator or flight command hash alike.
    int lResult = super.hashCode();
    return lResult;
  }

  public DbcReadyForImprovement copy() {
    // Copies with a fresh CopyContext for the IEM exchange model, so no copy state is shared with
    // any other copy run.
    return deepCopy( new CopyContext(ExchangeModelType.IEM) );
  }

  public boolean deepEquals(
    final ComplexModelObject value, final EqualsContext context) {
    // Identity short-circuits to true. Otherwise the superclass comparison, the type check and
    // both attribute comparisons must all hold, and they are evaluated in that order.
    boolean lResult = (this == value);
    if ( !lResult && super.deepEquals(value, context)
          && (value instanceof DbcReadyForImprovement)) {
      final DbcReadyForImprovement other = (DbcReadyForImprovement)value;
      lResult = Engine.instance._optionalOriginator.deepEquals(_optionalOriginator, other._optionalOriginator, context)
          && Engine.instance._flightCommand.deepEquals(_flightCommand, other._flightCommand, context);
    }
    return lResult;
  }

  public ClassTypeValidationError validate(
    final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError lResult = null;
    // Returns the result stored for this object on an earlier visit instead of validating it again
    // in the same context.
    if (context.wasVisited( this )) {
      lResult = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else {
      // The object is marked visited before its attributes are validated, so a path that leads
      // back to it during validation hits the visited branch rather than recursing.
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
    // This class adds no element errors and no attribute-error map, so only the superclass result
    // and the per-attribute errors are merged under typeId().
    final String[] lElementErrors = null;
    final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> lAttributeErrors = null;
    lResult = ClassTypeEngine.add(typeId(), lResult, lAttributes, lElementErrors, lAttributeErrors);
    return lResult;
  }

  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    // Starts as null, and each AttributeEngine.add folds in the outcome for one attribute,
    // originator first and then flight command.
    List<AttributeValidationError> lResult = null;
    lResult = AttributeEngine.add(lResult, Engine.instance._optionalOriginator.validate(_optionalOriginator, context, version));
    lResult = AttributeEngine.add(lResult, Engine.instance._flightCommand.validate(_flightCommand, context, version));
    return lResult;
  }

  public DbcReadyForImprovement deepCopy(final CopyContext context) {
    DbcReadyForImprovement lResult = new DbcReadyForImprovement();
    deepCopyAttributes(lResult, context);
    return lResult;
  }

  protected void deepCopyAttributes(final DbcReadyForImprovement copy, final CopyContext context) {
    super.deepCopyAttributes( copy, context );
    // The casts rely on each attribute engine returning a copy of the declared attribute type.
    copy._optionalOriginator = (OptionalOriginator) Engine.instance._optionalOriginator.deepCopy( _optionalOriginator, context );
    copy._flightCommand = (CasReadyForImprovement) Engine.instance._flightCommand.deepCopy( _flightCommand, context );
  }

  public ClassTypeDelta delta(
    final ModelObject otherComplexModelObject, final DeltaContext context) {
    ClassTypeDelta lResult = null;
    // The key is the ordered pair (this, other), so comparing A with B is recorded separately from
    // comparing B with A.
    IdentityPair<ModelObject> lIdentity = new IdentityPair<ModelObject>(this, otherComplexModelObject);
    if (context.wasVisited( lIdentity )) {
      lResult = (ClassTypeDelta)context.getVisitedDetails(lIdentity);
    }
    else {
      context.setVisited( lIdentity );
      // A null counterpart produces only a null delta, with left FALSE and right TRUE, recording
      // that this side is present and the other is absent. No attributes are compared.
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
        // Equal type ids are taken to mean the counterpart is a DbcReadyForImprovement, which
        // makes the cast valid.
        List<AttributeDelta> lAttributeDeltaList = deltaAttributes((DbcReadyForImprovement) otherComplexModelObject, context);
        // A null attribute list leaves the result null, so an object pair with no attribute deltas
        // produces no ClassTypeDelta.
        if (lAttributeDeltaList != null) {
          lResult = new ClassTypeDelta();
          lResult.setTypeId( typeId() );
          AttributeDelta[] lAttributeDeltas = new AttributeDelta[lAttributeDeltaList.size()];
          lAttributeDeltaList.toArray( lAttributeDeltas );
          lResult.setAttributeDeltas( lAttributeDeltas );
        }
      }
      // Only non-null results are stored as visited details. A pair that produced no delta stays
      // marked visited with nothing recorded for it.
      if (lResult != null) context.setVisitedDetails( lIdentity, lResult );
    }
    return lResult;
  }

  protected List<AttributeDelta> deltaAttributes(final DbcReadyForImprovement other, final DeltaContext context) {
    List<AttributeDelta> lResult = super.deltaAttributes(other, context);
    // Without a policy, both attributes are diffed with their default algorithm. With a policy,
    // only the attributes it names are diffed, each with the algorithm the policy gives it. For
    // example, a policy that names only flightCommand drops any originator difference from the
    // result.
    final ClassDeltaPolicy lPolicy = context.getPolicy(DbcReadyForImprovement.TYPE_ID);
    if (lPolicy == null) {
      lResult = AttributeEngine.add(lResult, Engine.instance._optionalOriginator.delta(_optionalOriginator, other._optionalOriginator, context));
      lResult = AttributeEngine.add(lResult, Engine.instance._flightCommand.delta(_flightCommand, other._flightCommand, context));
    }
    else {
      if (lPolicy.containsAttribute(DbcReadyForImprovement.Attributes.optionalOriginator)) {
        TypeDeltaAlgorithm lAlgorithm = lPolicy.getTypeDeltaAlgorithm(DbcReadyForImprovement.Attributes.optionalOriginator);
        lResult = AttributeEngine.add(lResult, Engine.instance._optionalOriginator.delta(_optionalOriginator, other._optionalOriginator, lAlgorithm, context));
      }
      if (lPolicy.containsAttribute(DbcReadyForImprovement.Attributes.flightCommand)) {
        TypeDeltaAlgorithm lAlgorithm = lPolicy.getTypeDeltaAlgorithm(DbcReadyForImprovement.Attributes.flightCommand);
        lResult = AttributeEngine.add(lResult, Engine.instance._flightCommand.delta(_flightCommand, other._flightCommand, lAlgorithm, context));
      }
    }
    return lResult;
  }

  /**
   * Both attributes report support for every NMVersion, so version checks never exclude either
   * one.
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
     * Created at class load as a non-abstract, non-final engine for this class, and shared by
     * every instance of it.
     */
    public static final Engine instance = new Engine(DbcReadyForImprovement.class, false, false);
    /**
     * Assigned only in initialise. Every instance method that uses these fields depends on
     * initialise having run.
     */
    public AttributeEngine<Attributes> _optionalOriginator;
    public AttributeEngine<Attributes> _flightCommand;

    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      super.initialise();
      // A single set is passed to both attribute engines, so both share the same collection of
      // affecting contexts.
      HashSet<ValidationContext> lAffectingContexts = new HashSet<ValidationContext>();
      // The originator uses a union engine over the OptionalOriginator engine. Neither attribute
      // registers any context-specific engine or optionality, because both maps are left empty.
      TypeEngine lDefaultEngine = new UnionTypeEngine(OptionalOriginator.Engine.instance);
      Map<ValidationContext,TypeEngine> lContextualEngines = new HashMap<ValidationContext,TypeEngine>();
      Map<ValidationContext,AttributePresence> lContextualOptionality = new HashMap<ValidationContext,AttributePresence>();
      _optionalOriginator = new AttributeEngine<Attributes>(
        Attributes.optionalOriginator, false, lDefaultEngine, lContextualEngines, lContextualOptionality, lAffectingContexts);
      // The flight command uses a class engine over the CasReadyForImprovement engine, so
      // validation, copy and delta go through that class's own engine.
      TypeEngine lDefaultEngine1 = new ClassTypeEngine(CasReadyForImprovement.Engine.instance);
      Map<ValidationContext,TypeEngine> lContextualEngines1 = new HashMap<ValidationContext,TypeEngine>();
      Map<ValidationContext,AttributePresence> lContextualOptionality1 = new HashMap<ValidationContext,AttributePresence>();
      _flightCommand = new AttributeEngine<Attributes>(
        Attributes.flightCommand, false, lDefaultEngine1, lContextualEngines1, lContextualOptionality1, lAffectingContexts);
    }

    /**
     * Returns an instance whose attributes are unset, the same way deepCopy starts before it fills
     * attributes in.
     */
    public DbcReadyForImprovement create() {
      return new DbcReadyForImprovement();
    }
  }

}
