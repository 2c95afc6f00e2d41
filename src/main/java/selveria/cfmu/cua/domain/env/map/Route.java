/*
 * Abstract route model that adds one route-type attribute to TemporalObject and hooks it into the
 * model engine's equality, validation, copy and delta passes. Each pass runs the superclass step
 * first and then handles _type through the shared Engine.instance attribute engine, so inherited
 * attributes and this one go through one chain. The Discriminator enum identifies the concrete
 * subtypes, and the Engine refuses to create instances at this abstract level.
 */
package selveria.cfmu.cua.domain.env.map;

import selveria.cfmu.airspace.iem.RouteType;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public abstract class Route extends TemporalObject {

  /**
   * Constant names equal the type id strings of the two concrete route kinds, which lets
   * discriminator() map an id to a constant by name.
   */
  public enum Discriminator {
      _env_map_OtsRoute, _env_map_NonOtsRoute
  }
  
  /**
   * Asks the object for its type id as seen from Route and converts it by name. That id must be
   * one of the constant names, because any other string, including "_env_map_Route" itself, makes
   * valueOf throw IllegalArgumentException.
   */
  public static Discriminator discriminator(Route value) {
      return Discriminator.valueOf(value.typeId(Route.class));
  }
  

  private static final long serialVersionUID = 1L;

  public static final String TYPE_ID = "_env_map_Route";


    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    /**
     * Reports this level's id when asked from Route or from its direct superclass, and otherwise
     * defers to the superclass, so each level of the hierarchy answers with its own id.
     */
    public String typeId(Class<?> invokerClass) {
        if ((invokerClass == Route.class) || (invokerClass == Route.class.getSuperclass()))
            return TYPE_ID;
        else
            return super.typeId(invokerClass);
    }


  private RouteType _type;
  
  public void setType(RouteType _type) {
    this._type = _type;
  }
  
  public RouteType getType() {
    return _type;
  }
  

  
  /**
   * Mixes nothing in for _type, so routes that differ only in type share the superclass hash; this
   * stays consistent with deepEquals, which only narrows equality.
   */
  @Override
  public int hashCode() {
      int code = super.hashCode();
      return code;
  }
  
  /**
   * The same instance is equal at once, without consulting the superclass. Otherwise the inherited
   * attributes must match and o must be a Route before _type is compared.
   */
  @Override
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = (this == o);
    if (!equals && super.deepEquals(o, context) && o instanceof Route) {
        final Route that = (Route) o;

        // _type
        equals = Engine.instance._type.deepEquals(_type, that._type, context);
    }
    return equals;
  }

    /**
     * Superclass errors come first, and this level's attribute errors are merged into them under
     * typeId(). Element-level and named errors are passed as null.
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        final String[] emElementErrorsStr=null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        // _type
        errors = AttributeEngine.add(errors, Engine.instance._type.validate(_type, context, version));
        return errors;
    }

    /**
     * Fills a copy that already exists: inherited attributes are copied first, then _type with the
     * same context.
     */
    protected void deepCopyAttributes(Route copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);

        // _type
        copy._type = (RouteType) Engine.instance._type.deepCopy(_type, context);

    }
    
    protected List<AttributeDelta> deltaAttributes(Route that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        
        // _type
        final ClassDeltaPolicy classPolicy = context.getPolicy(Route.TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.type)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
                deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, algorithm, context));
            }
        }
        return deltas;
    }

  /**
   * Lists the inherited uid, bid and validityPeriod alongside type; every constant is supported by
   * every version.
   */
  public enum Attributes implements Versioned {

    uid,

    bid,

    validityPeriod,

    type;

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
  }

  public boolean isSupportedBy(NMVersion version) {
    return true;
  }


  public static class Engine extends TemporalObject.Engine {

      public static final Engine instance = new Engine(Route.class, true, false);


      public AttributeEngine<Attributes> _type;      
      /**
       * _type gets an enum engine over RouteType and empty maps, so no validation context swaps
       * its engine or changes its presence.
       */
      @Override
      protected void initialise() {
          super.initialise();

          HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
          
          // _type
          TypeEngine defaultEngine = new EnumTypeEngine(RouteType.Engine.instance);
          Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
          Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
          _type = new AttributeEngine<Attributes>(Attributes.type, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
          
      }

      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
          super(type, isAbstract, isFinal);

      }

      /**
       * Always throws, because this abstract level has no instances of its own.
       */
      public Route create() {
          throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.env.map.Route\\'");
      }
  }

}
