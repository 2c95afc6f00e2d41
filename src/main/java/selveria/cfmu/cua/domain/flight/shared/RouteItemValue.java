package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * Abstract base for all route item kinds. It declares no attributes, so validation, copying,
 * equality and deltas add nothing at this level and leave the per-field work to subclasses.
 */
public abstract class RouteItemValue implements ModelClass {
    
// CONSTANTS
    
    private static final long serialVersionUID = 1;

    public static final String TYPE_ID = "_flight_shared_RouteItemValue";

    /**
     * Maps the id returned by typeId(RouteItemValue.class) to a Discriminator constant with
     * valueOf. That lookup is exact and case-sensitive. Here typeId(Class) returns TYPE_ID, which
     * names no constant, so a concrete subclass must return one of the constant names or valueOf
     * throws IllegalArgumentException. A null object throws NullPointerException.
     */
    public static Discriminator discriminator(RouteItemValue object) {
        return RouteItemValue.Discriminator.valueOf(object.typeId(RouteItemValue.class));
    }

    /**
     * Each constant name must match, character for character, a type id returned by a subclass.
     * Renaming a constant breaks discriminator() for that subclass.
     */
    public enum Discriminator {

        _flight_shared_PublishedPointItem,

        _flight_shared_GeographicalPointItem,

        _flight_shared_DeparturePointItem,

        _flight_shared_NatTrackItem,

        _flight_shared_ArrivalProcedureItem,

        _flight_shared_DirectRouteItem,

        _flight_shared_GeoSplitPointItem,

        _flight_shared_AirRouteItem,

        _flight_shared_DepartureProcedureItem,

        _flight_shared_ArrivalPointItem,

        /**
        * Relative point item.
        */
        _flight_shared_RelativePointItem;
    }

// BASIC OPERATIONS
    
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> cls) {
        return TYPE_ID;
    }

    /**
     * A constant hash is always consistent with equals, whatever deepEquals compares. The cost is
     * that all instances share one hash bucket.
     */
    @Override
    public int hashCode() {
        int hash = 0;

        return hash;
    }

    /**
     * Null and any non-ComplexModelObject give false. Everything else goes to deepEquals with a
     * fresh IEM context. The method is final, so subclasses change equality only through
     * deepEquals.
     */
    @Override
    public final boolean equals(Object o) {
        return (o instanceof ComplexModelObject) //return not null (-> instanceof)
               ? deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM)) : false;
    }
    
// SPECIFIC OPERATIONS

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Equivalent to <b><code>validate(role, CURRENT_VERSION)</code></b>.
     *
     * @param role A user-selected <b><code>String</code></b> representing the role of this object in the validation.
     * @return A <b><code>ValidationError</code></b> if there was validation error, otherwise <b>null</b>.
     * <br>public final
     */
    public final ClassTypeValidationError validate(String role) {
        return this.validate(role, CURRENT_VERSION);
    }
        
    /**
     * Equivalent to <b><code>validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version)</code> </b>.
     *
     * @param role A user-selected <b><code>String</code></b> representing the role of this object in the validation.
     * @return A <b><code>ValidationError</code></b> if there was validation error, otherwise <b>null</b>.
     * <br>public final
     */
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return this.validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }
        
    /**
     * Equivalent to <b><code>validate(context, CURRENT_VERSION)</code></b>.
     *
     * @param context The <b><code>ValidateContext</code></b> for this validation.
     * @return A <b><code>ValidationError</code></b> if there was validation error, otherwise <b>null</b>.
     */
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }
    
    /**
     * Validates this object.
     *
     * @param context The <b><code>ValidateContext</code></b> for this validation.
     * @param version The <b><code>NMVersion</code></b> for this validation.
     * @return A <b><code>ValidationError</code></b> if there was validation error, otherwise <b>null</b>.
     */
    public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion version);
    
    /**
     * Equivalent to <b><code>delta(o, new DeltaContext(ExchangeModelType.IEM))</code></b>.
     *
     * @param o The <b><code>ModelObject</code></b> on which to perform delta calculation.
     * @return The <b><code>DeltaObject</code></b> that captures the <b>other</b> and <b>this</b> difference.
     * <br>public final
     */
    public final ClassTypeDelta delta(ModelObject o) {
        return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
        
    /**
     * Compares with the given object.
     *
     * @param o The <b><code>Object</code></b> that is to be compared.
     * @param context The <b><code>EqualsContext</code></b> for this comparison.
     * @return <b>true</b> if equal, otherwise <b>false</b>.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Same reference is equal. Otherwise, with no fields at this level, any other
        // RouteItemValue counts as equal here.
        boolean result = this == o;
        if (!result) {
            // affect result from the results of the underlying fields
            if (o instanceof RouteItemValue) {
                result =
                    true;
            }
        }
        //endif
        return result;
    } //deepEquals()

    /**
     * The unsupported-version branch fires only if isSupportedBy is overridden, because it returns
     * true here. The version text comes from version.format(3).
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError validationError = null;

        if (!isSupportedBy(version)) {
            validationError = new ClassTypeValidationError();
            validationError.setUnsupportedVersion(version.format(3));
        }
        //endif

        // attributes
        List<AttributeValidationError> attributeValidationErrorList =
           validateAttributes(context, version);

        // elements
        String[] emElementErrorsStr = null;
        java.util.Map<String,List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), validationError, attributeValidationErrorList, emElementErrorsStr,
            validationErrorsStr);
    } //validateClass()

    /**
     * Always returns null because this level has no attributes to check.
     */
    private static List<AttributeValidationError> validateAttributes (ValidateContext context, NMVersion version) {
        List<AttributeValidationError> result = null;

        // no attributes

        return result;
    } //validateAttributes()
  
    /**
     * Copies the attributes of this object into the given copy.
     * <p>
     * Note: for a trivial extension of this class no hand-coding is needed, simply:
     * <pre><b><code>
     * [x]Engine.instance.deepCopyAttributes(copy, context); // [x] refers to the extended component
     * </code></b></pre>
     * for subclasses do the same, but precede with a call to <b><code>super.deepCopyAttributes(copy,
     * context)</code></b>, eg:
     * <pre>
     * <b><code>super.deepCopyAttributes(copy, context)</code></b>
     * [x]Engine.instance.deepCopyAttributes(copy, context); // [x] refers to the extended component
     * </code></b></pre>
     *
     * @param copy The <b><code>RouteItemValue</code></b> that this operation is to operate on.
     * @param context The <b><code>CopyContext</code></b> in which this operation is to take place.
     */
    protected void deepCopyAttributes(RouteItemValue copy, CopyContext context) {

        // no attributes
    } //deepCopyAttributes()

    /**
     * Always returns null because this level has no attributes to compare.
     */
    protected List<AttributeDelta> deltaAttributes(RouteItemValue t, DeltaContext context) {
        List<AttributeDelta> result = null;

        // no attributes

        return result;
    } //deltaAttributes()
    
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

// STRUCTURAL HELPERS
    
    public static class Engine extends ClassEngine {
        /**
         * Registered as abstract and not final, which matches the class declaration.
         */
        public static final Engine instance = new Engine(RouteItemValue.class, true, false);
        
        protected Engine(Class<?> forClass, boolean abstractClass, boolean finalClass) {
            super((Class) forClass, abstractClass, finalClass);
        }

        @Override
        protected void initialise() {
            super.initialise();
        }
        
        @Override
        public RouteItemValue create() {
            // Always throws, since an abstract class cannot be instantiated. Concrete items come
            // from their own engines.
            throw new EngineException(
                "Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.flight.shared.RouteItemValue\\'");
        }
    }
}
