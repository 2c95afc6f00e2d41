/*
 * Holds a reply with two optional attributes, an error status and a modification time, and gives
 * it the model framework's validation, deep equality, deep copy and delta operations. Each
 * operation hands the per-attribute work to the AttributeEngine fields of the shared
 * Engine.instance, which builds them in initialise. Validation and delta record each visited
 * object, or left/right pair, in the context passed in, so a repeated visit returns the stored
 * result instead of running again. The overloads without a context create a fresh IEM context, and
 * those without a version use CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.cua.domain.DateAndHms;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Details of any errors that may have occurred in updating network or
 * system addressee file.
 */
public class AddrUpdReply implements ModelClass {
  private static final long serialVersionUID = 1L;

  /**
   * The type id used to uniquely identify this type in a message bus
   * context.
   */
  public static final String TYPE_ID = "_atfcm_AddrUpdReply";

  /**
   * May be null; validation, copy, equality and delta for it all go through
   * Engine.instance._errorStatus, which wraps the ErrorStatus enum engine.
   */
  private ErrorStatus _errorStatus;
  /**
   * May be null; handled through Engine.instance._modified, which wraps the DateAndHms class
   * engine.
   */
  private DateAndHms _modified;

  /* Interface overrides */
  /**
   * Returns the type id used to uniquely identify this type.
   * 
   * @return the type id.
   */
  public String typeId() {
    return TYPE_ID;
  }

  /**
   * The instance itself serves as its delta identity.
   */
  public Object deltaId() {
    return this;
  }

  /**
   * Returns the type id used to uniquely identify this type in a message
   * bus context.
   * 
   * @return the type id
   */
  public String typeId(Class<?> invokerClass) {
    // The invoker class is ignored, so every caller gets the same TYPE_ID.
    return typeId();
  }

  /* Attributes accessors */
  /**
   * Set the errorStatus attribute.
   * 
   * @param _errorStatus the attribute.
   */
  public void setErrorStatus(ErrorStatus _errorStatus) {
    this._errorStatus = _errorStatus;
  }

  /**
   * Return the errorStatus attribute, possibly null.
   * 
   * @return the attribute, possibly null.
   */
  public ErrorStatus getErrorStatus() {
    return this._errorStatus;
  }

  /**
   * Set the modified attribute.
   * 
   * @param _modified the attribute.
   */
  public void setModified(DateAndHms _modified) {
    this._modified = _modified;
  }

  /**
   * Return the modified attribute, possibly null.
   * 
   * @return the attribute, possibly null.
   */
  public DateAndHms getModified() {
    return this._modified;
  }

  /**
   * Every instance hashes to 0, which keeps the hash consistent with the attribute-based equals
   * below whatever the attribute values are.
   */
  public int hashCode() {
    int code = 0;
    return code;
  }

  /**
   * Only ComplexModelObject arguments can compare equal; the check goes to deepEquals with a fresh
   * IEM equals context, and being final, subclasses cannot replace it.
   */
  public final boolean equals(Object o) {
    if (o instanceof ComplexModelObject) {
      return this.deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
	}
	else {
		return false;
	}
  }

  /**
   * Keys that a ClassDeltaPolicy uses in deltaAttributes to choose which attributes to compare;
   * each key reports support for every version.
   */
  public enum Attributes implements Versioned {
    errorStatus, modified;

    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  /**
   * Every version is accepted, so validateClass never sets the unsupported-version error for this
   * class.
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  /**
   * Version used by every validate overload that takes no version argument.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Validates with the default validation context under the given role.
   */
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * The first visit marks this object in the context before validating and then stores the result,
   * which may be null; any later visit, including one reached again through nested attributes,
   * reads the stored details instead of validating a second time.
   */
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
	}
	else {
      // Marking comes before validateClass so a path that leads back to this object during
      // attribute validation stops at the visited check.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  /**
   * Joins the optional unsupported-version error with the attribute errors under this type id; the
   * element error array and the keyed error map are passed as null because this class has neither.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
	if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
	  error.setUnsupportedVersion(version.format(3));
    }
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
	return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
   * Starts from a null list and lets AttributeEngine.add fold in each attribute's result,
   * errorStatus first and then modified.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._errorStatus.validate(_errorStatus, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._modified.validate(_modified, context, version));
	return errors;
  }

  public final ClassTypeDelta delta(ModelObject o) {
    return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public AddrUpdReply copy() {
    return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // Identity gives a quick true; otherwise only another AddrUpdReply can match, and && skips the
    // modified comparison once errorStatus differs.
    boolean equals = this == o;
    if (!equals && o instanceof AddrUpdReply) {
      AddrUpdReply that = (AddrUpdReply) o;
      equals = (Engine.instance._errorStatus.deepEquals(this._errorStatus, that._errorStatus, context) && Engine.instance._modified.deepEquals(this._modified, that._modified, context));
    }
    return equals;
  }

  /**
   * Makes an empty reply and fills it through deepCopyAttributes, which is protected so a subclass
   * can copy further attributes.
   */
  public AddrUpdReply deepCopy(CopyContext context) {
    AddrUpdReply copy = new AddrUpdReply();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(AddrUpdReply copy, CopyContext context) {
    copy._errorStatus = (ErrorStatus) Engine.instance._errorStatus.deepCopy(this._errorStatus, context);
    copy._modified = (DateAndHms) Engine.instance._modified.deepCopy(this._modified, context);
  }

  /**
   * Cached per (this, o) pair in the context; a null o gives a null delta with left false and
   * right true, differing type ids give a type id delta holding both ids, and matching ids give
   * attribute deltas. For example, two replies that differ only in modified yield a ClassTypeDelta
   * with one AttributeDelta when the modified engine reports that difference; equal replies yield
   * null.
   */
  public ClassTypeDelta delta(ModelObject o, selveria.cfmu.common.em.engine.DeltaContext context) {
    ClassTypeDelta delta = null;
    selveria.cfmu.common.em.engine.IdentityPair<ModelObject> identityPair = new selveria.cfmu.common.em.engine.IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
	}
	else {
      // Marked before comparing, so a cycle back to this pair reads the context instead of
      // recursing.
      context.setVisited(identityPair);
	  if (o == null) {
        // Right side is null
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
	  }
	  else if (!this.typeId().equals(o.typeId())) {
        // Different types
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
	  }
	  else {
        // The type ids matched, so o is treated as an AddrUpdReply; a null list means no attribute
        // differed and the delta stays null.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((AddrUpdReply) o, context);
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(this.typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a found difference is stored as details; an equal pair is still marked visited.
      if (delta != null)
        context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }

  /**
   * With no policy for TYPE_ID both attributes are compared with their default algorithms; with a
   * policy, only the attributes it lists are compared, each using the algorithm it assigns. A
   * policy listing only modified makes any errorStatus difference go unreported.
   */
  protected List<AttributeDelta> deltaAttributes(AddrUpdReply that, DeltaContext context) {
    List<AttributeDelta> deltas = null;
    ClassDeltaPolicy classPolicy = context.getPolicy(AddrUpdReply.TYPE_ID);
	if (classPolicy == null) {
      // No policy for this class: compare all attributes
	  deltas = AttributeEngine.add(deltas, Engine.instance._errorStatus.delta(this._errorStatus, that._errorStatus, context));
	  deltas = AttributeEngine.add(deltas, Engine.instance._modified.delta(this._modified, that._modified, context));
	}
	else {
      if (classPolicy.containsAttribute(Attributes.errorStatus)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.errorStatus);
        deltas = AttributeEngine.add(deltas, Engine.instance._errorStatus.delta(this._errorStatus, that._errorStatus, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.modified)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.modified);
        deltas = AttributeEngine.add(deltas, Engine.instance._modified.delta(this._modified, that._modified, algorithm, context));
      }
    }
    return deltas;
  }

  /**
   * Singleton metadata for the class, created as neither abstract nor final; its attribute engine
   * fields are null until initialise runs.
   */
  public static class Engine extends ClassEngine {
    public static final Engine instance = new Engine(AddrUpdReply.class, false, false);

    public AttributeEngine<Attributes> _errorStatus;
    public AttributeEngine<Attributes> _modified;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    protected void initialise() {
      super.initialise();
      // One affecting-contexts set is shared by both attribute engines, while each gets its own
      // contextual engine and optionality maps, which are left empty here.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      TypeEngine defaultEngine = new EnumTypeEngine(ErrorStatus.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _errorStatus = new AttributeEngine<Attributes>(Attributes.errorStatus, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      defaultEngine = new ClassTypeEngine(DateAndHms.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // Unlike errorStatus, modified is built with the boolean flag set to true and a class engine
      // for DateAndHms.
      _modified = new AttributeEngine<Attributes>(Attributes.modified, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    /**
     * Gives a fresh reply with both attributes null.
     */
    public AddrUpdReply create() {
      return new AddrUpdReply();
    }
  }
}
