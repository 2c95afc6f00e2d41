/*
 * Holds one array of OtmvAlertStatusForPeriod entries as an exchange-model class and gives it
 * equality, copying, validation and delta computation. Each of these operations passes the array
 * to the shared Engine singleton's _alerts attribute engine. That engine wraps an array engine
 * over the element class's own engine. Validation and delta record each object, or object pair, as
 * visited in their context, so a repeated visit gets the stored result instead of walking the
 * graph again. The short overloads build a fresh IEM context, and where no version is given they
 * use CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class OtmvAlerts implements ModelClass {
  private static final long serialVersionUID = 1L;
  
  /**
   * Key that typeId returns and that deltaAttributes uses to look up a class-specific delta policy
   * in the DeltaContext.
   */
  public static final String TYPE_ID = "_atfcm_OtmvAlerts";
  
  public String typeId() {
    return TYPE_ID;
  }
  
  /**
   * The instance itself serves as its delta identity.
   */
  public Object deltaId() {
    return this;
  }
  
  public String typeId(Class<?> invokerClass) {
    return typeId();
  }
  
  /**
   * The single enum constant names the only attribute, and delta policies are queried with it.
   */
  public static enum Attributes implements Versioned {
    alerts;
    
    /**
     * Every version supports the attribute.
     */
    public boolean isSupportedBy(final NMVersion version) {
      return true;
    }
  }
  
  /**
   * May be null, and may contain null entries. The attribute engine decides how these validate and
   * compare.
   */
  private OtmvAlertStatusForPeriod[] _alerts;
  
  public void setAlerts(OtmvAlertStatusForPeriod[] _alerts) {
    this._alerts = _alerts;
  }
  
  public OtmvAlertStatusForPeriod[] getAlerts() {
    return _alerts;
  }
  
  /**
   * Returns zero for every instance, so two objects that deepEquals treats as equal always hash
   * alike, whatever their arrays hold.
   */
  public int hashCode() {
    int code = 0;
    return code;
  }
  
  /**
   * Any object that is not a ComplexModelObject, null included, is unequal. Other objects are
   * compared deeply under a new IEM EqualsContext.
   */
  public final boolean equals(final Object o) {
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    } else {
      return false;
    }
  }
  
  /**
   * Version 24.0.0. The overloads that take no version validate against it.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });
  
  public final ClassTypeValidationError validate(final String role) {
    return validate(role, CURRENT_VERSION);
  }
  
  public final ClassTypeValidationError validate(final String role, final NMVersion version) {
    return validate(
      new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role)
    , version);
  }
  
  public ClassTypeValidationError validate(final ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }
  
  public final ClassTypeDelta delta(final ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }
  
  public OtmvAlerts copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  
  @SuppressWarnings("unchecked")
  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
    // Identity gives a quick true. A non-OtmvAlerts argument stays false because the instanceof
    // check below fails.
    boolean equals = this == o;
    if (! equals && o instanceof OtmvAlerts) {
      final OtmvAlerts that = (OtmvAlerts) o;
      
      // Array contents are compared element by element through the attribute engine, not by array
      // reference.
      equals = 
          Engine.instance._alerts.deepEquals(this._alerts, that._alerts, context);
    }
    
    return equals;
  }
  
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    // If this object was already visited in this context, the error stored for it is returned,
    // which may be null. This avoids validating it twice or looping on cycles.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // The object is marked visited before validateClass runs, so a recursive path back to it
      // stops at the check above.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    
    return error;
  }
  
  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    // An unsupported-version error is created only when isSupportedBy rejects the version. As
    // written here it accepts every version.
    if (! isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    
    final List<AttributeValidationError> attributeValidationErrorList = 
        validateAttributes(context, version);
    final String[] emElementErrorsStr = null;
    final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    // Merges the version error and the attribute errors under this type id. No element or keyed
    // errors are passed here.
    error = 
      ClassTypeEngine.add(
        typeId()
      , error
      , attributeValidationErrorList
      , emElementErrorsStr
      , validationErrorsStr);
    
    return error;
  }
  
  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    List<AttributeValidationError> errors = null;
    // Starts from a null list, and AttributeEngine.add merges in whatever the alerts validation
    // reports.
    errors = 
      AttributeEngine.add(
        errors
      , Engine.instance._alerts.validate(_alerts, context, version));
    return errors;
  }
  
  @SuppressWarnings("unchecked")
  public OtmvAlerts deepCopy(final CopyContext context) {
    final OtmvAlerts copy = new OtmvAlerts();
    deepCopyAttributes(copy, context);
    return copy;
  }
  
  @SuppressWarnings("unchecked")
  protected void deepCopyAttributes(final OtmvAlerts copy, final CopyContext context) {
    // The copy gets a deep copy of the array from the attribute engine, not the same array
    // reference.
    copy._alerts = (OtmvAlertStatusForPeriod[]) Engine.instance._alerts.deepCopy(this._alerts, context);
  }
  
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
    ClassTypeDelta delta = null;
    
    // The pair (this, o) is the visited key. Comparing the same two objects again returns the
    // delta already stored for them.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null other side gives a null-flag delta with left FALSE and right TRUE. Attributes are
      // not compared.
      if (o == null) {
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if (! typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        final List<AttributeDelta> attributeDeltaList = 
            deltaAttributes((OtmvAlerts) o, context);
        // A null attribute list means no differences, so delta stays null and the method returns
        // null.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null delta is stored against the pair.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    
    return delta;
  }
  
  protected List<AttributeDelta> deltaAttributes(final OtmvAlerts that, final DeltaContext context) {
    List<AttributeDelta> deltas = null;
    
    final ClassDeltaPolicy classPolicy = context.getPolicy(OtmvAlerts.TYPE_ID);
    // With no policy for this type, alerts are always compared using the engine's default
    // algorithm.
    if (classPolicy == null) {
      deltas = 
        AttributeEngine.add(
          deltas
        , Engine.instance._alerts.delta(_alerts, that._alerts, context));
    } else {
      // With a policy, alerts are compared only if the policy lists the attribute, using the
      // algorithm it supplies. Otherwise deltas stays null and the objects count as having no
      // differences.
      if (classPolicy.containsAttribute(OtmvAlerts.Attributes.alerts)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(OtmvAlerts.Attributes.alerts);
        deltas = 
          AttributeEngine.add(
            deltas
          , Engine.instance._alerts.delta(_alerts, that._alerts, algorithm, context));
      }
      
    }
    return deltas;
  }
  public boolean isSupportedBy(final NMVersion version) {
    return true;
  }
  
  /**
   * Per-class metadata singleton that every instance method uses to reach the alerts attribute
   * engine.
   */
  public static class Engine extends ClassEngine {
    public static final Engine instance = new Engine(OtmvAlerts.class, false, false);
    
    /**
     * Assigned only in initialise, so it stays null until that runs.
     */
    public AttributeEngine<Attributes> _alerts;
    
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) { super((Class) type, isAbstract, isFinal); }
    
    protected void initialise() {
      super.initialise();
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // Each array element is handled by OtmvAlertStatusForPeriod's engine, which nests that
      // class's equality, copy, validation and delta inside this one.
      final TypeEngine defaultEngine = 
        new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(OtmvAlertStatusForPeriod.Engine.instance));
      // These maps and the affecting-contexts set are left empty, so no context gets its own
      // engine or presence rule.
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _alerts = new AttributeEngine<Attributes>(Attributes.alerts, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }
    
    /**
     * Makes a new empty instance whose alerts array is null.
     */
    public OtmvAlerts create() { return new OtmvAlerts(); }
  }
  
}
