package selveria.cfmu.cua.domain.flight.rpl;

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
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
* RFPD id.
*/
public class RfpdId implements ModelClass {

  private static final long serialVersionUID = 1;
  /**
   * Type id.
   */
  public static final String TYPE_ID = "_flight_rpl_RfpdId";
  /**
   * The user creation time of the message. This can be the user time zone or Coordinated Universal Time.
   */
  private DateTime _creationTime;
  /**
   * Uniquely identifies the RPL data set. This identifier is unique within the whole RPL domain. 
   * An RPL will always be coupled with two unique identifiers, the sender id and the dataset id.
   */
  private String _fpdId;

  /**
   * Get type id.
   */
  @Override
  public String typeId() {
    return TYPE_ID;
  }

  /**
   * Get delta id.
   */
  @Override
  public Object deltaId() {
    // The object itself serves as its delta identity.
    return this;
  }

  /**
   * Get type id.
   */
  @Override
  public String typeId(Class<?> invokerClass) {
    // The invoking class is ignored, so every caller gets TYPE_ID.
    return typeId();
  }

  /**
   * The user creation time of the message. This can be the user time zone or Coordinated Universal Time.
   */
  public void setCreationTime(final DateTime creationTime) {
    _creationTime = creationTime;
  }

  /**
   * The user creation time of the message. This can be the user time zone or Coordinated Universal Time.
   */
  public DateTime getCreationTime() {
    return _creationTime;
  }
  /**
   * Uniquely identifies the RPL data set. This identifier is unique within the whole RPL domain. 
   * An RPL will always be coupled with two unique identifiers, the sender id and the dataset id.
   */
  public void setFpdId(final String fpdId) {
    _fpdId = fpdId;
  }

  /**
   * Uniquely identifies the RPL data set. This identifier is unique within the whole RPL domain. 
   * An RPL will always be coupled with two unique identifiers, the sender id and the dataset id.
   */
  public String getFpdId() {
    return _fpdId;
  }


  /**
   * XML attribute names.
   */
  public enum Attributes implements Versioned {
    creationTime,
    fpdId;

    @Override
    public boolean isSupportedBy(NMVersion version) {
      // Both attributes are reported as supported by every NM version.
      return true;
    }
  }

  @Override
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  /**
   * Engine class used for validation and deep equality.
   */
  public static class Engine extends ClassEngine {

    /**
     * Singular instance.
     */
    public static final Engine instance = new Engine(RfpdId.class, false, false);
    /**
     * Attribute creationTime.
     */
    public AttributeEngine<Attributes> _creationTime;
    /**
     * Attribute fpdId.
     */
    public AttributeEngine<Attributes> _fpdId;

    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
      super.initialise();

      // One affectingContexts set is shared by both attribute engines. The contextual engine and
      // optionality maps are left empty for both attributes, so only the default engines are
      // supplied.
      final Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      TypeEngine defaultEngine;
      Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines;
      Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality;

      // Initialise attribute creationTime
      defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _creationTime = new AttributeEngine<Attributes>(Attributes.creationTime, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

      // Initialise attribute fpdId
      defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
      _fpdId = new AttributeEngine<Attributes>(Attributes.fpdId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    @Override
    public RfpdId create() {
      return new RfpdId();
    }

  }

  @Override
  public int hashCode() {
    // A constant hash code stays consistent with equals, which compares attribute values through
    // deepEquals. It also puts every instance in the same hash bucket.
    final int code = 0;
    return code;
  }

  @Override
  public final boolean equals(Object o) {
    // Any ComplexModelObject is passed on, but deepEquals returns false unless it is the same
    // reference or an RfpdId. Equality uses the IEM exchange model.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    } else {
      return false;
    }
  }

  /**
   * This is the NM version used by the validate overloads that take no version argument.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});


  @Override
  public final ClassTypeValidationError validate(String role) {
    return this.validate(role, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
  }

  @Override
  public ClassTypeValidationError validate(final ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Calculate the difference between this object and the provided object.
   *
   * @param o the object for which the difference will be calculated.
   * @return delta representing the difference.
   */
  @Override
  public final ClassTypeDelta delta(final ModelObject o) {
    return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  @Override
  public RfpdId copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
    // The reference check comes first, so comparing an object with itself skips the attribute
    // engines. The && stops at the first attribute that differs.
    boolean equals = (this == o);
    if (!equals && (o instanceof RfpdId)) {
      final RfpdId that = (RfpdId)o;

      equals =
        Engine.instance._creationTime.deepEquals(this._creationTime, that._creationTime,context)
          && Engine.instance._fpdId.deepEquals(this._fpdId, that._fpdId,context);
    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    // The visited mark is set before validateClass runs, so a cycle that leads back to this object
    // returns the stored details instead of validating it again. A repeat visit in the same
    // context also reuses the first result rather than revalidating.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  /**
   * Validates the class within the given context for the given NM version.
   *
   * @param context the validation context.
   * @param version the NMVersion
   *
   * @return error, or {@code null} if no errors.
   */
  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    // This branch is reachable only through a subclass override, because isSupportedBy here always
    // returns true.
    if (!this.isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    // validate attributes
    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    // associated elements
    final String[] emElementErrorsStr = null;
    // validation errors (model constraint violations)
    final Map<String,List<ValidationError>> validationErrorsStr = null;
    // Only attribute errors and the unsupported-version error feed the result, because the element
    // and constraint inputs are always null here.
    return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }


  /**
   * Validates the attributes within the given context for the given NM version.
   *
   * @param context the validation context.
   * @param version the NM version.
   * @return list of attribute validation errors.
   */
  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
    // The list starts as null and is built up through AttributeEngine.add, one call per attribute
    // in declaration order.
    List<AttributeValidationError>  errors = null;
    errors =  AttributeEngine.add(errors, Engine.instance._creationTime.validate(_creationTime, context, version));
    errors =  AttributeEngine.add(errors, Engine.instance._fpdId.validate(_fpdId, context, version));
    return errors;

  }


  @Override
  public RfpdId deepCopy(CopyContext context) {
    // The copy is created empty, and each attribute is then copied through its engine with the
    // same context.
    final RfpdId copy = new RfpdId();
    deepCopyAttributes(copy,context);
    return copy;
  }

  /**
   * Deep copy - copies any object references and attributes.
   *
   * @param copy the copy.
   * @param context the context.
   */
  protected void deepCopyAttributes(RfpdId copy, CopyContext context) {

    copy._creationTime = (DateTime)Engine.instance._creationTime.deepCopy(_creationTime, context);
    copy._fpdId = (String)Engine.instance._fpdId.deepCopy(_fpdId, context);

  }

  @Override
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
    ClassTypeDelta delta = null;

    // Create an identity pair so that we can identify existing deltas in the delta context.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);

    // Check to see whether this model object has been previously visited.
    // If so return the previously calculated delta to avoid infinite recursion.
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      // Mark pair as visited.
      context.setVisited(identityPair);

      // Calculate delta for three different categories:
      //
      // Non-null delta:
      // If the object o is non-existent then set the non null delta
      //
      // Type delta:
      // If the type of the class objects doesn't match,
      // then set the type delta.
      //
      // Attribute delta:
      // Otherwise compare the attributes.
      if (o == null) {
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(false);
        nullDelta.setRight(true);
        delta.setNullDelta(nullDelta);
      }
      else if (!(typeId()).equals(o.typeId())) {
        delta = new ClassTypeDelta();

        // Calculate type id delta.
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft((typeId()));
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
          // And attribute delta
          final List<AttributeDelta> attributeDeltaList = deltaAttributes((RfpdId)o, context);
          if (attributeDeltaList != null) {
            delta = new ClassTypeDelta();
            delta.setTypeId((typeId()));
            AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
            attributeDeltaList.toArray(attributeDeltas);
            delta.setAttributeDeltas(attributeDeltas);
          }
        }

      // If there is no difference, then delta is null so no need for details.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;

    }

  /**
   * Calculates attribute deltas.
   *
   * @param that the other object to calculate the delta against.
   * @param context the delta context.
   *
   * @return list of attribute deltas
   */
  protected List<AttributeDelta> deltaAttributes(final RfpdId that,
                                                 final DeltaContext context) {
    List<AttributeDelta> deltas = null;
    // The policy is looked up by TYPE_ID. Without a policy every attribute is compared. With one,
    // only the attributes it lists are compared, each with its own algorithm, and unlisted
    // attributes never produce a delta.
    final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      // no policy details - calculate delta all attributes
    deltas =
      AttributeEngine.add(deltas, Engine.instance._creationTime.delta(this._creationTime, that._creationTime, context));
    deltas =
      AttributeEngine.add(deltas, Engine.instance._fpdId.delta(this._fpdId, that._fpdId, context));
    } else {
      if (classPolicy.containsAttribute(Attributes.creationTime)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.creationTime);
        deltas =
          AttributeEngine.add(deltas, Engine.instance._creationTime.delta(this._creationTime, that._creationTime, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.fpdId)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fpdId);
        deltas =
          AttributeEngine.add(deltas, Engine.instance._fpdId.delta(this._fpdId, that._fpdId, algorithm, context));
      }
    }
    return deltas;
    }

}
