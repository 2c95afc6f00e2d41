/*
 * Models an IEM alert message with five string attributes: recipients, subject, body, ifplId and
 * aircraftId. Comparison, copying, validation and delta computation all delegate each attribute to
 * its AttributeEngine in the nested Engine singleton, so those per-attribute engines must be
 * initialised before any of these operations run. Validation and delta walk through a context that
 * records each object or object pair already visited and caches its result. Delta falls back to a
 * per-class policy from the context when one is registered, limiting which attributes are compared
 * and with which algorithm.
 */
package selveria.cfmu.flight.iem.safa;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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
import selveria.cfmu.cua.domain.AircraftId_DataTypeEngine;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AlertMessage implements ModelClass {

  private static final long serialVersionUID = 1L;

  /**
   * Identifier for this type
   */
  public static final String TYPE_ID = "flight_safa_AlertMessage";

  /**
   * Returns the em type identifier for this object
   */
  public String typeId() {
    return TYPE_ID;
  }


  /**
   * Deltas are keyed by object identity, so two equal but distinct messages get separate delta
   * identities.
   */
  @Override
  public Object deltaId() {
    return this;
  }

  /**
   * The invoking class is ignored; every caller gets the same TYPE_ID.
   */
  public String typeId(Class<?> invokerClass) {
    return typeId();
  }


  /**
   * All five attributes are held as plain strings, including ifplId and aircraftId, whose typing
   * comes only from the typedef engines set up in Engine.initialise.
   */
  private String _recipients;
  private String _subject;
  private String _body;
  private String _ifplId;
  private String _aircraftId;


  public void setRecipients(String _recipients) {
    this._recipients = _recipients;
  }

  public String getRecipients() {
    return _recipients;
  }

  public void setSubject(String _subject) {
    this._subject = _subject;
  }

  public String getSubject() {
    return _subject;
  }

  public void setBody(String _body) {
    this._body = _body;
  }

  public String getBody() {
    return _body;
  }

  public void setIfplId(String _ifplId) {
    this._ifplId = _ifplId;
  }

  public String getIfplId() {
    return _ifplId;
  }

  public void setAircraftId(String _aircraftId) {
    this._aircraftId = _aircraftId;
  }

  public String getAircraftId() {
    return _aircraftId;
  }

  /**
   * Returns a constant, so every instance hashes alike; this stays consistent with equals, since
   * equal objects always share the hash, but hashed collections of these objects degrade to linear
   * search.
   */
  public int hashCode() {
    int code = 0;
    return code;
  }


  /**
   * Only ComplexModelObject arguments reach deepEquals, with a fresh IEM equals context each call;
   * anything else, including null, is unequal.
   */
  public final boolean equals(final Object o) {
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }


  /**
   * This method indicates whether this class is supported by the specified model version.
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }


  /**
   * One constant per attribute, used as the key for attribute engines and for class delta
   * policies; each one is supported by every version.
   */
  public enum Attributes implements Versioned {
    recipients,
    subject,
    body,
    ifplId,
    aircraftId;

    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  /**
   * Version used by the validate overloads that take no version argument.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});


  /**
   * Convenience entry: builds an IEM context with the default validation context for the given
   * role and validates against CURRENT_VERSION.
   */
  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }


  public final ClassTypeValidationError validate(String role, NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, role), version);
  }


  /**
   * Reuses a caller's context, so visited-object caching is shared with whatever else that context
   * already validated.
   */
  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }


  /**
   * Uses a fresh IEM delta context, so no visited pairs or class policies carry over from earlier
   * calls.
   */
  public final ClassTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }


  public AlertMessage copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }
  
  /**
   * Same reference is equal at once; otherwise the other object must be an AlertMessage and each
   * attribute must match through its engine.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = (this == o);
    if (!equals && (o instanceof AlertMessage)) {
      AlertMessage that = (AlertMessage) o;
      // Attributes are compared in declaration order and the chain stops at the first mismatch, so
      // later engines are not consulted.
      equals = Engine.instance._recipients.deepEquals(_recipients, that._recipients, context) && 
               Engine.instance._subject.deepEquals(_subject, that._subject, context) && 
               Engine.instance._body.deepEquals(_body, that._body, context) && 
               Engine.instance._ifplId.deepEquals(_ifplId, that._ifplId, context) && 
               Engine.instance._aircraftId.deepEquals(_aircraftId, that._aircraftId, context);
    }
    return equals;
  }


  /**
   * Holds the per-attribute engines shared by every AlertMessage; its fields stay null until
   * initialise has run.
   */
  public static class Engine extends ClassEngine {

    /**
     * Created as neither abstract nor final.
     */
    public static final Engine instance = new Engine(AlertMessage.class, false, false);
    
    /**
     * Public so the outer class can call each attribute's deepEquals, deepCopy, validate and delta
     * directly.
     */
    public AttributeEngine<Attributes> _recipients;
    public AttributeEngine<Attributes> _subject;
    public AttributeEngine<Attributes> _body;
    public AttributeEngine<Attributes> _ifplId;
    public AttributeEngine<Attributes> _aircraftId;



    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }

    /**
     * The parent initialisation runs first; the single affectingContexts set is then handed to all
     * five attribute engines, so a change to it affects them all.
     */
    protected void initialise() {
      super.initialise();

      // shared by all attribute engines
      Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      { /* recipients */
        // Every attribute is flagged compulsory, and each one gets empty contextual engine and
        // presence maps, so the default engine shown here is the only one in force.
        TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false/*optional*/,
                                                        false/*multivalued*/, null/*pattern*/, null/*values*/);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _recipients = new AttributeEngine<Attributes>(
                        Attributes.recipients, true/*compulsory*/,
                        defaultEngine, contextualEngines, contextualOptionality,
                        affectingContexts);
      }

      { /* subject */
        TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false/*optional*/,
                                                        false/*multivalued*/, null/*pattern*/, null/*values*/);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _subject = new AttributeEngine<Attributes>(
                        Attributes.subject, true/*compulsory*/,
                        defaultEngine, contextualEngines, contextualOptionality,
                        affectingContexts);
      }

      { /* body */
        TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false/*optional*/,
                                                        false/*multivalued*/, null/*pattern*/, null/*values*/);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _body = new AttributeEngine<Attributes>(
                        Attributes.body, true/*compulsory*/,
                        defaultEngine, contextualEngines, contextualOptionality,
                        affectingContexts);
      }

      { /* ifplId */
        // ifplId and aircraftId are checked through typedef engines rather than a bare string
        // engine, so their rules come from IFPLIdEngine and AircraftId_DataTypeEngine.
        TypeEngine defaultEngine = new TypedefTypeEngine(IFPLIdEngine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _ifplId = new AttributeEngine<Attributes>(
                        Attributes.ifplId, true/*compulsory*/,
                        defaultEngine, contextualEngines, contextualOptionality,
                        affectingContexts);
      }

      { /* aircraftId */
        TypeEngine defaultEngine = new TypedefTypeEngine(AircraftId_DataTypeEngine.instance);
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _aircraftId = new AttributeEngine<Attributes>(
                        Attributes.aircraftId, true/*compulsory*/,
                        defaultEngine, contextualEngines, contextualOptionality,
                        affectingContexts);
      }
    }

    /**
     * Factory for a blank instance whose attributes are all null.
     */
    public AlertMessage create() {
      return new AlertMessage();
    }


  }

  /**
   * Creates an empty message and fills it attribute by attribute from this one.
   */
  public AlertMessage deepCopy(CopyContext context) {
    AlertMessage copy = new AlertMessage();
    deepCopyAttributes(copy, context);
    return copy;
  }


  /**
   * Each value passes through its attribute engine with the shared copy context; the result is
   * cast back to String.
   */
  protected void deepCopyAttributes(AlertMessage copy, CopyContext context) {
    copy._recipients = (String) Engine.instance._recipients.deepCopy(_recipients, context);
    copy._subject = (String) Engine.instance._subject.deepCopy(_subject, context);
    copy._body = (String) Engine.instance._body.deepCopy(_body, context);
    copy._ifplId = (String) Engine.instance._ifplId.deepCopy(_ifplId, context);
    copy._aircraftId = (String) Engine.instance._aircraftId.deepCopy(_aircraftId, context);
  }


  /**
   * The visited check makes each object validate once per context: a repeat visit returns the
   * cached error instead of re-running the checks.
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;

    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else {
      // Marked visited before validating, so a nested visit of this object during validateClass
      // takes the cached branch rather than recursing again.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }


  /**
   * Builds the class-level error (only when the version is unsupported) and merges it with the
   * attribute errors under this type id; element and generic error maps are passed as null.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;

    // Version check
    if (!isSupportedBy(version)) {
      // Never reached here, because isSupportedBy always returns true; the version text uses three
      // components.
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    // May be null when no attribute reports an error.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }


  /**
   * The list starts null and is replaced by each AttributeEngine.add result, so it stays null
   * unless some attribute yields an error.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors, Engine.instance._recipients.validate(_recipients, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._subject.validate(_subject, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._body.validate(_body, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._ifplId.validate(_ifplId, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._aircraftId.validate(_aircraftId, context, version));

    return errors;
  }


  /**
   * Returns a delta of this object against o, or null when nothing differs; results are cached per
   * ordered pair in the context.
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;

    // The pair (this, o) is the cache key, so comparing the same two objects again in one context
    // reuses the stored delta.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else {
      context.setVisited(identityPair);

      // A null right side is reported as a null delta going from FALSE on the left to TRUE on the
      // right, with no attribute comparison.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!(typeId().equals(o.typeId()))) {
        // Different type ids produce only a type id delta; the cast below is safe because the ids
        // match there.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {

        // A null list means no attribute differed, so delta stays null.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((AlertMessage) o, context);


        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();

          // Identify the delta with the old type id: if this is the only change required
          // then there is no need to use the new type id.
          // A change in the type id will always be detected by the parent type by comparing
          // the type ids
          delta.setTypeId(typeId());
          // Copies the collected attribute deltas into the array form the delta object takes.
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }

      }
      // Only non-null deltas are stored as details; an unchanged pair is marked visited but gets
      // no stored delta.
      if (delta != null) context.setVisitedDetails(identityPair, delta);
    }

    return delta;
  }


  /**
   * Compares attribute by attribute and collects only the deltas that AttributeEngine.add keeps.
   */
  protected List<AttributeDelta> deltaAttributes(AlertMessage that, DeltaContext context) {
    List<AttributeDelta> deltas = null;

    // A policy registered in the context under TYPE_ID narrows the comparison; without one, all
    // five attributes are compared with their default algorithms.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._recipients.delta(_recipients, that._recipients, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._subject.delta(_subject, that._subject, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._body.delta(_body, that._body, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._ifplId.delta(_ifplId, that._ifplId, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._aircraftId.delta(_aircraftId, that._aircraftId, context));
    }
    else {
      // With a policy, only the attributes it contains are compared, each with its own algorithm;
      // for example, a policy naming just subject and body yields at most two deltas, and
      // differences in the other three are ignored.
      if (classPolicy.containsAttribute(Attributes.recipients)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.recipients);
        deltas = AttributeEngine.add(deltas, Engine.instance._recipients.delta(_recipients, that._recipients, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.subject)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.subject);
        deltas = AttributeEngine.add(deltas, Engine.instance._subject.delta(_subject, that._subject, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.body)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.body);
        deltas = AttributeEngine.add(deltas, Engine.instance._body.delta(_body, that._body, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.ifplId)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ifplId);
        deltas = AttributeEngine.add(deltas, Engine.instance._ifplId.delta(_ifplId, that._ifplId, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.aircraftId)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftId);
        deltas = AttributeEngine.add(deltas, Engine.instance._aircraftId.delta(_aircraftId, that._aircraftId, algorithm, context));
      }
    }

    // Null when no compared attribute changed.
    return deltas;
  }


}
