/*
 * Models a condition whose single attribute is a String value, and layers handling of that value
 * on top of the inherited Condition behaviour for equality, validation, copying and delta
 * computation. Each operation first runs the superclass step and then hands the value to the
 * shared attribute engine held by Engine.instance. The validate and delta methods record results
 * in their context, so an object or pair met again in the same pass returns the stored result.
 * Engine.initialise must have assigned the _value attribute engine before these methods can use
 * it.
 */
package selveria.cfmu.cua.domain.env.rs.trees;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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

/**
 * Versioned class with ExchangeModel class id AESurCondition.
 *
 * @see AESurCondition.Engine
 */
public class AESurCondition extends Condition
{
    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId(), used as the key for the delta policy lookup, and compared against the
     * other object's typeId() in delta to detect a type mismatch.
     */
    public static final String TYPE_ID = "_env_rs_trees_AESurCondition";

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity.
     */
    public Object deltaId()
    {
        return this;
    }

    public String typeId(Class<?> invokerClass)
    {
        String id;
        // Answers TYPE_ID for this class and for its direct superclass, Condition; any other
        // invoker falls through, so typeId(Condition.class) yields "_env_rs_trees_AESurCondition".
        if ( (invokerClass == AESurCondition.class) || (invokerClass == AESurCondition.class.getSuperclass()) )
            id = TYPE_ID;
        else
            id = super.typeId(invokerClass);
        return id;
    }

    /**
     * Versioned enumeration of constants corresponding to this class're attributes
     */
    public enum Attributes
        implements Versioned
    {
        /**
         * Sole constant; it is the key checked in a ClassDeltaPolicy and is handed to the value
         * attribute engine.
         */
        value;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public AESurCondition()
    {
    }
    /*
     * ... Getters, setters, helpers
     */

    public void setValue(String _value) {
        this._value = _value;
    }

    public String getValue() {
        return _value;
    }

    public int hashCode()
    {
        // Only inherited state contributes to the hash; _value is not mixed in.
        int code = super.hashCode();
        return code;
    }
    public AESurCondition copy()
    {
        // Each call builds a fresh IEM copy context, so no copy state is shared between separate
        // copy() calls.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Identity short-circuits to true; otherwise the superclass comparison must pass and o
        // must be an AESurCondition, or the result stays false.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context))
        {
            if (o instanceof AESurCondition) {
                AESurCondition that = (AESurCondition) o;
                equals =  Engine.instance._value.deepEquals(_value,that._value, context);
            }
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // setVisited runs before validateClass, so re-entry into this object within the same
        // context takes the cached branch instead of validating again.
        if (context.wasVisited(this))
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        else
        {
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is stored even when null, meaning the object had no errors.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Superclass errors and attribute errors are merged under this typeId; the element and map
        // error arguments are always null here.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }


    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // Starts from null, and AttributeEngine.add folds in whatever the value engine reports.
        errors = AttributeEngine.add (errors, Engine.instance._value.validate (_value,context,version) );
        return errors;
    }

    public AESurCondition deepCopy(CopyContext context)
    {
        AESurCondition copy = new AESurCondition();
        // The new instance is empty until deepCopyAttributes fills inherited attributes first and
        // then the value.
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(AESurCondition copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
        // The engine's copy result is cast back to String.
        copy._value = (String ) Engine.instance._value.deepCopy(_value,context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // Deltas are cached per (this, o) pair, so the same object compared with two different
        // partners gets two entries.
        IdentityPair<ModelObject> identityPair =  new IdentityPair<ModelObject>(this, o);

        // A pair already seen returns what was stored; a pair that produced no delta stored
        // nothing.
        if (context.wasVisited(identityPair))
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        else
        {
            context.setVisited(identityPair);
            
            if (o == null)
            {
                // A null partner yields a null delta with left false and right true, and no
                // attributes are compared.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // When the type ids differ, only the two ids are recorded and attributes are not
                // compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // A null list means no attribute differed, so delta stays null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AESurCondition) o, context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are recorded.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(AESurCondition that, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // With no policy for TYPE_ID, the value is compared by the default route. A policy that
        // names value supplies its own algorithm. A policy that omits value skips it, leaving only
        // the superclass deltas.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add (deltas, Engine.instance._value.delta (_value, that._value, context));
        }
        else if (classPolicy.containsAttribute(AESurCondition.Attributes.value))
        {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(AESurCondition.Attributes.value);
            deltas = AttributeEngine.add (deltas, Engine.instance._value.delta (_value, that._value, algorithm, context));
        }
        return deltas;
    }

    /**
     * Null until setValue or a copy assigns it.
     */
    private String _value;

    public static class Engine extends Condition.Engine
    {
        /**
         * Single shared engine, created with the abstract and final flags both false.
         */
        public static final Engine instance = new Engine(AESurCondition.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        /**
         * Assigned in initialise; read by every instance method that handles the value.
         */
        public AttributeEngine<Attributes> _value;

        protected void initialise()
        {
            // Superclass attribute engines are set up before this one.
            super.initialise();
            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // The contextual engine and optionality maps and the affecting-context set are empty,
            // so only the String default engine is registered.
            _value = new AttributeEngine<Attributes>(Attributes.value,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
           }

        public AESurCondition create()
        {
            // Returns an instance whose value is null.
            return new AESurCondition();
        }
    }


}
