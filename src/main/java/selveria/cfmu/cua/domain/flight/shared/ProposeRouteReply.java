/*
 * Holds a route-proposal reply made of an array of FlightError objects and one RoutesInfo, and
 * gives it validation, deep copy, structural difference and deep equality. Each of these instance
 * operations hands the per-attribute work to the AttributeEngine fields of the shared
 * Engine.instance, and those fields stay null until Engine.initialise has run. Validation and
 * delta record visited objects in their context, so a shared or cyclic reference is processed once
 * and its stored result is reused. Equality always goes through deepEquals with a fresh IEM
 * context.
 */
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
 * Class model implementation for class: _flight_shared_ProposeRouteReply
 */
public class ProposeRouteReply implements ModelClass {
  private static final long serialVersionUID = 1L;
  public static final String TYPE_ID = "_flight_shared_ProposeRouteReply";

  public String typeId() { return TYPE_ID; }

  /**
   * The object itself serves as its delta identity.
   */
  public Object deltaId() {
    return this;
  }

  /**
   * The invoker class is ignored; every caller gets the same TYPE_ID.
   */
  public String typeId(Class<?> invokerClass) {
    return typeId();
  }

  private FlightError[] _errors;
  public void setErrors(FlightError[] _errors) { this._errors = _errors; }
  public FlightError[] getErrors() { return this._errors; }

  private RoutesInfo _routesInfo;
  public void setRoutesInfo(RoutesInfo _routesInfo) { this._routesInfo = _routesInfo; }
  public RoutesInfo getRoutesInfo() { return this._routesInfo; }

  /**
   * Every instance hashes to 0, which keeps hashCode consistent with the content-based deep equals
   * below whatever the attribute values are.
   */
  public int hashCode() {
    int code = 0;
    return code;
  }
  public final boolean equals(Object o) {
    // Only ComplexModelObject arguments are compared, deeply; anything else, null included, is
    // unequal.
    if (o instanceof ComplexModelObject)
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    return false;
  }

  /**
   * Constants mirror the two fields and serve as keys for the attribute engines and for delta
   * policies.
   */
  public static enum Attributes implements Versioned {
    errors,
    routesInfo;

    @Override
    public boolean isSupportedBy(NMVersion version) {
      // All attributes are supported

      return true;
    }
  }

  /**
   * Version 24.0.0 is the default that the validate overloads taking no version pass on.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

  public final ClassTypeValidationError validate(String role){
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(String role, NMVersion version){
    // Builds an IEM context with the DEFAULT validation context and the given role, then reaches
    // validate(context, version).
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  public final ClassTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public ProposeRouteReply copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean isSupportedBy(NMVersion version) {
    // All class model objects are supported

    return true;
  }

  public static class Engine extends ClassEngine {
    /**
     * Single shared engine, created with the non-abstract and non-final flags.
     */
    public static final ProposeRouteReply.Engine instance = new ProposeRouteReply.Engine(ProposeRouteReply.class, false, false);


    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      // Base initialisation runs before the attribute engines are built.
      super.initialise();

      // One set is shared by both attribute engines and nothing is added to it here.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // The errors attribute is an array whose elements are each handled by the FlightError class
      // engine.
      TypeEngine defaultEngine1 = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(FlightError.Engine.instance));
      // Both maps stay empty, so the default engine and default presence apply in every validation
      // context.
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _errors = new AttributeEngine<Attributes>(Attributes.errors, true, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);

      // routesInfo is a single nested object handled by the RoutesInfo class engine.
      TypeEngine defaultEngine2 = new ClassTypeEngine(RoutesInfo.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _routesInfo = new AttributeEngine<Attributes>(Attributes.routesInfo, true, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);
    }

    @Override
    public ProposeRouteReply create() {
      return new ProposeRouteReply();
    }


    /**
     * Assigned only in initialise and read by every validate, copy, delta and equals method of the
     * outer class.
     */
    public AttributeEngine<Attributes> _errors;
    public AttributeEngine<Attributes> _routesInfo;
  }

  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;

    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    } else {
      // Marking the object before validating means a reference cycle that leads back here stops
      // instead of recursing.
      context.setVisited(this);

      error = validateClass(context, version);
      // The result is stored so later visits in the same context return it without validating
      // again.
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;

    // isSupportedBy always returns true here, so error stays null and only attribute errors can
    // feed the result.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // This class contributes no element-level or named errors, so nulls are passed.
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(ProposeRouteReply.TYPE_ID, error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;

    // The list starts as null and is grown by AttributeEngine.add, errors first and then
    // routesInfo.
    errors = AttributeEngine.add(errors, Engine.instance._errors.validate(_errors, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._routesInfo.validate(_routesInfo, context, version));

    return errors;
  }

  public ProposeRouteReply deepCopy(CopyContext context) {
    // Each attribute is copied through its engine with the same context, so copies of shared
    // nested objects are coordinated by that context.
    ProposeRouteReply copy = new ProposeRouteReply();

    deepCopyAttributes(copy, context);

    return copy;
  }

  protected void deepCopyAttributes(ProposeRouteReply copy, CopyContext context) {
    copy._errors = (FlightError[])Engine.instance._errors.deepCopy(this._errors, context);
    copy._routesInfo = (RoutesInfo)Engine.instance._routesInfo.deepCopy(this._routesInfo, context);
  }

  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;

    // The visit key is the pair of compared objects, so the same object compared with two
    // different partners is tracked separately.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);

      if (o == null) {
        // A null partner gives a delta that records only nullness: left false for this object,
        // right true for the missing one.
        delta = new ClassTypeDelta();

        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);

        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        // When type ids differ, only the type id pair is recorded and no attributes are compared.
        delta = new ClassTypeDelta();

        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());

        delta.setTypeIdDelta(typeIdDelta);
      } else {
        List<AttributeDelta> attributeDeltaList = deltaAttributes((ProposeRouteReply)o, context);

        // A null list means no attribute differed; delta then stays null, which marks the two
        // objects as equal.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());

          // For example, two replies that differ only in routesInfo yield a delta with this
          // TYPE_ID and one attribute delta.
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];

          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null deltas are stored, so an equal pair met again is compared again.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(ProposeRouteReply that, DeltaContext context) {
    List<AttributeDelta> deltas = null;

    // With no policy for this type, both attributes are compared using the default algorithms.
    ClassDeltaPolicy classPolicy = context.getPolicy(ProposeRouteReply.TYPE_ID);

    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._errors.delta(this._errors, that._errors, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._routesInfo.delta(this._routesInfo, that._routesInfo, context));
    } else {
      // With a policy, only attributes it lists are compared, each with its own algorithm; a
      // policy listing only routesInfo ignores any difference in errors.
      if (classPolicy.containsAttribute(Attributes.errors)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.errors);
        deltas = AttributeEngine.add(deltas, Engine.instance._errors.delta(this._errors, that._errors, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.routesInfo)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.routesInfo);
        deltas = AttributeEngine.add(deltas, Engine.instance._routesInfo.delta(this._routesInfo, that._routesInfo, algorithm, context));
      }
    }

    return deltas;
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals;
    // An identical reference is equal at once, without touching the engines.
    if (this == o)
      equals = true;
    else if (o instanceof ProposeRouteReply == false)
      equals = false;
    else {
      ProposeRouteReply that = (ProposeRouteReply)o;
      // The && stops early, so routesInfo is not compared when errors already differ.
      equals = Engine.instance._errors.deepEquals(this._errors, that._errors, context) &&
             Engine.instance._routesInfo.deepEquals(this._routesInfo, that._routesInfo, context);
    }
    return equals;
  }
}
