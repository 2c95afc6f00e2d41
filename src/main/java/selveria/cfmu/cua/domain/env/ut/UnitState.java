/*
 * Abstract unit state that adds two string attributes, name and note, to EnvObjectState. Each
 * operation first runs the superclass's version and then handles these two attributes through the
 * engines on the nested Engine singleton. Validation errors and deltas from the superclass come
 * first, and this class's own results are appended after them. typeId(Class) answers with this
 * class's identifier only for callers at this level of the hierarchy, and discriminator turns an
 * instance's identifier into one of two constants. The Engine refuses to create instances.
 */
package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.cua.domain.env.EnvObjectState;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Definition of the IEM class "UnitState".
 */
@SuppressWarnings("all")
public abstract class UnitState extends EnvObjectState {

    private static final long serialVersionUID = 1L;

    /**
     * Type Identifier of this Class.
     */
    public static final String TYPE_ID = "_env_ut_UnitState";

    /**
     * Discriminator type for UnitState
     */
    public enum Discriminator {
        /**
         * The constant names must match, character for character, the identifiers that instances
         * return, because discriminator uses valueOf.
         */
        _env_ut_CoState, _env_ut_NonCoUnitState;
    }

    /**
     * Returns the discriminator value for a given instance
     * of UnitState
     */
    public static Discriminator discriminator(UnitState value) {
        // This works only when the instance's typeId(UnitState.class) returns one of the two
        // constant names. Any other string, including the TYPE_ID returned by this class's own
        // typeId(Class), makes valueOf throw IllegalArgumentException.
        return Discriminator.valueOf(value.typeId(UnitState.class));
        }

    /**
     * A short string to identify this object type.
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * a handle for the delta operation.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Returns the type identifier of this class for a given context.
     */
    public String typeId(Class<?> invokerClass) {
        // Asked by UnitState or by its direct superclass, EnvObjectState, this returns
        // "_env_ut_UnitState"; any other invoker class is answered by the superclass's rule.
        return (invokerClass == UnitState.class || invokerClass == UnitState.class.getSuperclass() ? 
        TYPE_ID : super.typeId(invokerClass));
    }

    /**
     * Null means unset; the string engine built in initialise compares, copies and validates this
     * value.
     */
    private String _name;
    /**
     * Set value of Attribute name.
     */
    public void setName(String newValue) {
        _name = newValue; 
    }

    /**
     * Get value of Attribute name.
     */
    public String getName() {
        return _name;
    }

    private String _note;
    /**
     * Set value of Attribute note.
     */
    public void setNote(String newValue) {
        _note = newValue; 
    }

    /**
     * Get value of Attribute note.
     */
    public String getNote() {
        return _note;
    }

    /**
     * Returns the Hash code of this object.
     */
    public int hashCode() {
        // Name and note do not change the hash, so two states that differ only in these fields
        // hash the same.
        int code = super.hashCode();


        return code;
    }

    /**
     * ValueObject Equality
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

        boolean equals = (this == o);

        // The superclass comparison must succeed before the type check and this class's own fields
        // are looked at; the same reference is accepted immediately.
        if(!equals && super.deepEquals(o, context) && o instanceof UnitState) {

            UnitState that = (UnitState) o;

            // Name is compared before note, and a differing name skips the note comparison.
            equals = Engine.instance._name.deepEquals(_name, that._name, context)
            && Engine.instance._note.deepEquals(_note, that._note, context);
        }

        return equals;
    }

    /**
     * The superclass's error is combined with this class's attribute errors under this class's
     * typeId.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version) {

        // Inherited
        ClassTypeValidationError error = super.validateClass(context, version);

        // Validate and Accumulate Attributes
        List<AttributeValidationError> attributeValidationErrorList = 
            validateAttributes(context, version);

        // No EM element errors

        String [] emElementErrorsStr = null;

        // No further validation errors

        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Accumulate
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, 
                validationErrorsStr);
    }

    /**
     * @return the list of attribute errors, or null if none.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

        // The list stays null unless name or note validation reports an error.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, 
                Engine.instance._name.validate(_name, context, version));
        errors = AttributeEngine.add(errors, 
                Engine.instance._note.validate(_note, context, version));

        return errors;
    }

    /**
     * Inherited fields are copied into the same target object first; the caller supplies that
     * object.
     */
    protected void deepCopyAttributes(UnitState copy, CopyContext context) {

        // Inherited
        super.deepCopyAttributes(copy, context);

        copy._name = (String) Engine.instance._name.deepCopy(_name, context);
        copy._note = (String) Engine.instance._note.deepCopy(_note, context);
    }

    /**
     * @return the list of deltas
     */
    protected List<AttributeDelta> deltaAttributes(UnitState that, DeltaContext context) {

        // The list is replaced by the superclass's deltas before this class's own attribute deltas
        // are appended.
        List<AttributeDelta> deltas = null;

        // Inherited
        deltas = super.deltaAttributes(that, context);

        // The policy is looked up under UnitState's identifier, so a policy registered for this
        // type decides how name and note are compared.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        if(classPolicy == null) {

            // Compare and Accumulate Attributes
            deltas = 
                AttributeEngine.add(deltas, 
                        Engine.instance._name.delta(_name, that._name, context));
            deltas = 
                AttributeEngine.add(deltas, 
                        Engine.instance._note.delta(_note, that._note, context));
        } else {

            // Compare and Accumulate Attribute name
            if(classPolicy.containsAttribute(Attributes.name)) {

                TypeDeltaAlgorithm algorithm = 
                    classPolicy.getTypeDeltaAlgorithm(Attributes.name);

                deltas = 
                    AttributeEngine.add(deltas, 
                            Engine.instance._name.delta(_name, that._name, algorithm, context));
            }

            // Compare and Accumulate Attribute note
            if(classPolicy.containsAttribute(Attributes.note)) {

                TypeDeltaAlgorithm algorithm = 
                    classPolicy.getTypeDeltaAlgorithm(Attributes.note);

                deltas = 
                    AttributeEngine.add(deltas, 
                            Engine.instance._note.delta(_note, that._note, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Attribute Identifiers for this class.
     */
    public enum Attributes implements Versioned {

        period, name, note;

        /**
         * Every constant reports support for all versions.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    };

    /**
     * Version support
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * The ClassEngine
     */
    public static class Engine extends 
    EnvObjectState.Engine {

        /**
         * This engine is created with isAbstract set to true, which matches the create method
         * below refusing to build instances.
         */
        public static final Engine instance = new Engine(UnitState.class, true, false);

        public AttributeEngine<Attributes> _name;
        public AttributeEngine<Attributes> _note;

        /**
         * Constructor
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Initialisation of parameters including attributes and their service implementations
         */
        protected void initialise() {

            // The inherited attribute engines are set up before name and note are added.
            super.initialise();

            // One empty set is shared by the name and note engines.
            Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // Name
            {
                // Name and note use identically configured string engines for the IEM exchange
                // model.
                TypeEngine defaultEngine = 
                    new StringTypeEngine(ExchangeModelType.IEM,null, null, false, false, null, null);

                Map<ValidationContext, TypeEngine> contextualEngines = 
                    new HashMap<ValidationContext, TypeEngine>();

                Map<ValidationContext, AttributePresence> contextualOptionality = 
                    new HashMap<ValidationContext, AttributePresence>();

                _name = new AttributeEngine<Attributes>(Attributes.name, 
                        true,
                        defaultEngine,
                        contextualEngines, 
                        contextualOptionality,
                        affectingContexts);
            }

            // Note
            {
                TypeEngine defaultEngine = 
                    new StringTypeEngine(ExchangeModelType.IEM,null, null, false, false, null, null);

                Map<ValidationContext, TypeEngine> contextualEngines = 
                    new HashMap<ValidationContext, TypeEngine>();

                Map<ValidationContext, AttributePresence> contextualOptionality = 
                    new HashMap<ValidationContext, AttributePresence>();

                _note = new AttributeEngine<Attributes>(Attributes.note, 
                        true,
                        defaultEngine,
                        contextualEngines, 
                        contextualOptionality,
                        affectingContexts);
            }

        }

        /**
         * Create an instance of this class
         */
        public UnitState create() {
            // Calling create on this engine always throws EngineException, because UnitState is
            // abstract.
            throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.env.ut.UnitState\\'");
        }
    }

}
