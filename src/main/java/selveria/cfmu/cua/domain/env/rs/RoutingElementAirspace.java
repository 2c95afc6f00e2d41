/*
 * Concrete routing element that refers to an airspace through an EnvObjectHeader id, alongside the
 * inherited vertical limits. It provides the entry points missing from its abstract parent.
 * validate and delta record what they have visited in their context, so an object or object pair
 * met again reuses the stored result instead of recursing. copy and deepCopy build a new instance
 * and let deepCopyAttributes fill it from the top of the hierarchy down. Per-attribute work goes
 * through Engine.instance; its _id engine is created in initialise after the parent's
 * verticalLimits engine.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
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
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RoutingElementAirspace extends RoutingElement {

  private static final long serialVersionUID = 1L;
  /**
   * Equals the name of the matching Discriminator constant in RoutingElement, which
   * discriminator() depends on.
   */
  public static final String TYPE_ID = "_env_rs_RoutingElementAirspace";
  private EnvObjectHeader _id;

  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  public String typeId(Class<?> invokerClass) {
    // Answers for its own class and for RoutingElement; any other invoker falls through to
    // RoutingElement's own check.
    return (invokerClass == RoutingElementAirspace.class || invokerClass == RoutingElementAirspace.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
  }

  public void setId(EnvObjectHeader id) {
    this._id = id;
  }

  public EnvObjectHeader getId() {
    return this._id;
  }

  /**
   * The id is not part of the hash; only inherited state counts.
   */
  public int hashCode() {
    int hashCode = super.hashCode();
    return hashCode;
  }

  /**
   * The parent already compares the vertical limits. This level additionally requires a
   * RoutingElementAirspace with a deep-equal id.
   */
  public boolean deepEquals(ComplexModelObject value, EqualsContext context) {
    boolean b = this == value;
    if (!b) {
      if (super.deepEquals(value, context)) {
        if (value instanceof RoutingElementAirspace) {
          RoutingElementAirspace other = (RoutingElementAirspace)value;
          b = Engine.instance._id.deepEquals(_id, other._id, context);
        }
      }
    }
    return b;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError validationError = null;
    // The object is marked visited before validateClass runs. A cycle that reaches it again during
    // its own validation gets whatever details are recorded at that moment. The final result is
    // stored afterwards for later calls.
    if (context.wasVisited(this)) {
      validationError = (ClassTypeValidationError)context.getVisitedDetails(this);
    } else {
      context.setVisited(this);
      validationError = validateClass(context, version);
      context.setVisitedDetails(this, validationError);
    }
    return validationError;
  }

  /**
   * Parent errors, including those for verticalLimits, are merged with the id errors under this
   * class's type id.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError validationError = super.validateClass(context, version);
    List<AttributeValidationError> attributeValidationErrors = validateAttributes(context, version);
    String[] emElementErrors = null;
    Map<String,List<ValidationError>> elementValidationErrors = null;
    return ClassTypeEngine.add(typeId(), validationError, attributeValidationErrors, emElementErrors, elementValidationErrors);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    List<AttributeValidationError> attributeValidationErrors = null;
    attributeValidationErrors = AttributeEngine.add(attributeValidationErrors, Engine.instance._id.validate(_id, context, version));
    return attributeValidationErrors;
  }

  public RoutingElementAirspace copy() {
    // Starts a fresh copy context for the IEM exchange model type.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public RoutingElementAirspace deepCopy(CopyContext context) {
    // The new empty instance is filled by deepCopyAttributes, which copies parent fields before
    // the id.
    selveria.cfmu.cua.domain.env.rs.RoutingElementAirspace value = new selveria.cfmu.cua.domain.env.rs.RoutingElementAirspace();
    deepCopyAttributes(value, context);
    return value;
  }

  protected void deepCopyAttributes(RoutingElementAirspace value, CopyContext context) {
    super.deepCopyAttributes(value, context);
    value._id = (EnvObjectHeader)Engine.instance._id.deepCopy(_id, context);
  }

  /**
   * There are three outcomes. A null argument gives a null-delta with left false and right true. A
   * matching type id gives attribute deltas, and the result stays null when none are reported. A
   * differing type id gives a type-id delta holding both ids. Pairs are keyed by IdentityPair, and
   * only non-null results are stored as visited details.
   */
  public ClassTypeDelta delta(ModelObject value, DeltaContext context) {
    ClassTypeDelta classTypeDelta = null;
    IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, value);
    if (context.wasVisited(pair)) {
      classTypeDelta = (ClassTypeDelta)context.getVisitedDetails(pair);
    } else {
      context.setVisited(pair);
      if (value == null) {
        classTypeDelta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(false);
        nullDelta.setRight(true);
        classTypeDelta.setNullDelta(nullDelta);
      } else if (typeId().equals(value.typeId())) {
        // The cast relies on an equal type id meaning the other object is a
        // RoutingElementAirspace.
        RoutingElementAirspace other = (RoutingElementAirspace)value;
        List<AttributeDelta> attributeDeltas = deltaAttributes(other, context);
        if (attributeDeltas != null) {
          classTypeDelta = new ClassTypeDelta();
          classTypeDelta.setTypeId(typeId());
          // Copies the accumulated list into an array sized exactly to it.
          AttributeDelta[] deltaArray = new AttributeDelta[attributeDeltas.size()];
          attributeDeltas.toArray(deltaArray);
          classTypeDelta.setAttributeDeltas(deltaArray);
        }
      } else {
        classTypeDelta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(value.typeId());
        classTypeDelta.setTypeIdDelta(typeIdDelta);
      }
      if (classTypeDelta != null) {
        context.setVisitedDetails(pair, classTypeDelta);
      }
    }
    return classTypeDelta;
  }

  /**
   * Vertical limits are handled by the parent under RoutingElement's policy key, and the id here
   * under this class's key. For example, if a policy exists for "_env_rs_RoutingElementAirspace"
   * but does not contain id, the ids are not compared at all.
   */
  protected List<AttributeDelta> deltaAttributes(RoutingElementAirspace value, DeltaContext context) {
    List<AttributeDelta> attributeDeltas = super.deltaAttributes(value, context);
    ClassDeltaPolicy policy = context.getPolicy(TYPE_ID);
    if (policy == null) {
      attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._id.delta(_id, value._id, context));
    } else {
      if (policy.containsAttribute(Attributes.id)) {
        TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.id);
        attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._id.delta(_id, value._id, algorithm, context));
      }
    }
    return attributeDeltas;
  }

  /**
   * Enumeration of all attributes declared by this class.
   */
  public static enum Attributes implements Versioned {
    verticalLimits /* inherited attribute */,
    id;
    public boolean isSupportedBy(NMVersion version) {
      switch (this) {
        case verticalLimits: return true;
        case id: return true;
      }
      return false;
    }
  }

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  /**
   * Singleton engine for the concrete class; abstract is false, so create builds instances.
   */
  public static class Engine extends RoutingElement.Engine {

    public final static selveria.cfmu.cua.domain.env.rs.RoutingElementAirspace.Engine instance = new selveria.cfmu.cua.domain.env.rs.RoutingElementAirspace.Engine(RoutingElementAirspace.class, false, false);
    public AttributeEngine<RoutingElementAirspace.Attributes> _id;

    protected Engine(Class<?> type, boolean abstact, boolean finall) {
      super(type, abstact, finall);
    }

    /**
     * The parent initialise runs first and sets up verticalLimits. The id engine then wraps
     * EnvObjectHeader's engine with empty per-context maps.
     */
    protected void initialise() {
      super.initialise();
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      TypeEngine typeEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
      Map<ValidationContext, TypeEngine> engineMap = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> optionality = new HashMap<ValidationContext, AttributePresence>();
      _id = new AttributeEngine<RoutingElementAirspace.Attributes>(RoutingElementAirspace.Attributes.id, true, typeEngine, engineMap, optionality, affectingContexts);
    }

    /**
     * Returns an empty instance with both id and vertical limits unset.
     */
    public RoutingElementAirspace create() {
      return new RoutingElementAirspace();
    }

  }

}
