/*
 * Abstract model class that adds a vertical-limits attribute (an AltitudeRange) to
 * LocationElement. Type identification, deep equality, validation, deep copy and attribute delta
 * each run the superclass step first and then handle _verticalLimits. The per-attribute work is
 * done by the attribute engine held in the nested Engine singleton. That engine field is assigned
 * only in Engine.initialise, so every operation here relies on initialise having run.
 * Discriminator lists the concrete subclasses, and discriminator() maps an instance to one of
 * them.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.AltitudeRange;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public abstract class RoutingElement extends LocationElement {

  private static final long serialVersionUID = 1L;
  /**
   * Returned by typeId() and also used as the key when deltaAttributes looks up a
   * ClassDeltaPolicy.
   */
  public static final String TYPE_ID = "_env_rs_RoutingElement";
  private AltitudeRange _verticalLimits;

  /**
   * Enumeration of all concrete derived classes.
   */
  public enum Discriminator {
    _env_rs_RoutingElementPoint,
    _env_rs_RoutingElementTerminalProcedure,
    _env_rs_RoutingElementAirspace,
    _env_rs_RoutingElementPointList,
    _env_rs_RoutingElementDctSegment,
    _env_rs_RoutingElementRouteIdRelevant,
  }

  /**
   * Asks for the type id as seen from RoutingElement's level and turns it into a constant. For a
   * RoutingElementAirspace, typeId(RoutingElement.class) matches that subclass's "own superclass"
   * check and yields "_env_rs_RoutingElementAirspace", which names a constant. An id with no
   * matching constant makes valueOf throw IllegalArgumentException, and a null value throws
   * NullPointerException.
   */
  public static Discriminator discriminator(RoutingElement value) {
    return Discriminator.valueOf(value.typeId(RoutingElement.class));
  }

  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  /**
   * Subclasses override this first, so the chain is walked from the concrete class upward. For a
   * RoutingElementAirspace called with LocationElement.class, the subclass test fails and this
   * level matches, returning "_env_rs_RoutingElement". Invokers above LocationElement are passed
   * further up.
   */
  public String typeId(Class<?> invokerClass) {
    return (invokerClass == RoutingElement.class || invokerClass == RoutingElement.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
  }

  public void setVerticalLimits(AltitudeRange verticalLimits) {
    this._verticalLimits = verticalLimits;
  }

  public AltitudeRange getVerticalLimits() {
    return this._verticalLimits;
  }

  /**
   * Only the superclass hash is used; _verticalLimits does not contribute.
   */
  public int hashCode() {
    int hashCode = super.hashCode();
    return hashCode;
  }

  /**
   * A non-RoutingElement argument gives false even when the superclass part matches. Otherwise the
   * vertical limits are compared through the attribute engine with the same context.
   */
  public boolean deepEquals(ComplexModelObject value, EqualsContext context) {
    boolean b = this == value;
    if (!b) {
      if (super.deepEquals(value, context)) {
        if (value instanceof RoutingElement) {
          RoutingElement other = (RoutingElement)value;
          b = Engine.instance._verticalLimits.deepEquals(_verticalLimits, other._verticalLimits, context);
        }
      }
    }
    return b;
  }

  /**
   * typeId() is virtual, so errors are tagged with the concrete subclass's id. No element-level
   * errors are produced at this level, hence the two nulls.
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
    // The list starts null and AttributeEngine.add accumulates into it, so the result may remain
    // null when nothing is reported.
    attributeValidationErrors = AttributeEngine.add(attributeValidationErrors, Engine.instance._verticalLimits.validate(_verticalLimits, context, version));
    return attributeValidationErrors;
  }

  /**
   * The target is created by a concrete subclass's deepCopy. Superclass fields are filled first,
   * then the limits are copied through the engine with the shared context.
   */
  protected void deepCopyAttributes(RoutingElement value, CopyContext context) {
    super.deepCopyAttributes(value, context);
    value._verticalLimits = (AltitudeRange)Engine.instance._verticalLimits.deepCopy(_verticalLimits, context);
  }

  protected List<AttributeDelta> deltaAttributes(RoutingElement value, DeltaContext context) {
    List<AttributeDelta> attributeDeltas = super.deltaAttributes(value, context);
    // The static RoutingElement TYPE_ID is used here even for subclass instances. Each subclass
    // level therefore looks up its own policy separately.
    ClassDeltaPolicy policy = context.getPolicy(TYPE_ID);
    if (policy == null) {
      // With no policy, the attribute is always compared. With a policy, it is compared only if
      // listed, using that policy's algorithm.
      attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._verticalLimits.delta(_verticalLimits, value._verticalLimits, context));
    } else {
      if (policy.containsAttribute(Attributes.verticalLimits)) {
        TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.verticalLimits);
        attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._verticalLimits.delta(_verticalLimits, value._verticalLimits, algorithm, context));
      }
    }
    return attributeDeltas;
  }

  /**
   * Enumeration of all attributes declared by this class.
   */
  public static enum Attributes implements Versioned {
    verticalLimits;
    public boolean isSupportedBy(NMVersion version) {
      switch (this) {
        case verticalLimits: return true;
      }
      return false;
    }
  }

  /**
   * Supported in every NMVersion.
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  public static class Engine extends LocationElement.Engine {

    /**
     * Per-class singleton, built with abstract set to true and final set to false.
     */
    public final static selveria.cfmu.cua.domain.env.rs.RoutingElement.Engine instance = new selveria.cfmu.cua.domain.env.rs.RoutingElement.Engine(RoutingElement.class, true, false);
    public AttributeEngine<RoutingElement.Attributes> _verticalLimits;

    protected Engine(Class<?> type, boolean abstact, boolean finall) {
      super(type, abstact, finall);
    }

    /**
     * Builds the verticalLimits engine around a class type engine for AltitudeRange, with empty
     * per-context engine, optionality and affecting-context collections.
     */
    protected void initialise() {
      super.initialise();
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      TypeEngine typeEngine = new ClassTypeEngine(AltitudeRange.Engine.instance);
      Map<ValidationContext, TypeEngine> engineMap = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> optionality = new HashMap<ValidationContext, AttributePresence>();
      _verticalLimits = new AttributeEngine<RoutingElement.Attributes>(RoutingElement.Attributes.verticalLimits, true, typeEngine, engineMap, optionality, affectingContexts);
    }

    public selveria.cfmu.cua.domain.env.rs.RoutingElement create() {
      // Always throws, because this class is abstract; concrete subclasses return real instances.
      throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.env.rs.RoutingElement\\'");
    }

  }

}
