/*
 * Defines an abstract update record that adds two StringUpdate attributes, name and note, to what
 * EnvObjectStateUpdate already carries. Equality, validation, deep copy and delta each run the
 * superclass step first. They then pass _name and _note to the matching AttributeEngine held by
 * the singleton Engine.instance. Engine.initialise builds those two engines around StringUpdate's
 * own engine. Engine.create refuses to build an instance, so objects of this type only exist as
 * concrete subclasses whose type ids are listed in Discriminator.
 */
package selveria.cfmu.cua.domain.env.update.ut;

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
import selveria.cfmu.cua.domain.env.update.EnvObjectStateUpdate;
import selveria.cfmu.cua.domain.env.update.StringUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public abstract class UnitStateUpdate extends EnvObjectStateUpdate
    {
        private static final long serialVersionUID = 1L;
        
        public static final String TYPE_ID = "_env_update_ut_UnitStateUpdate";
        
        private StringUpdate _name;
        private StringUpdate _note;
        
        public enum Discriminator { _env_update_ut_CoStateUpdate, _env_update_ut_NonCoUnitStateUpdate };
        /**
         * Asks the instance for its id at the UnitStateUpdate level and maps it to a constant;
         * Enum.valueOf throws IllegalArgumentException for any id outside the two constants,
         * including this class's own TYPE_ID.
         */
        public static Discriminator discriminator(UnitStateUpdate value) { return Discriminator.valueOf(value.typeId(UnitStateUpdate.class)); }
                    
        public String typeId() { return TYPE_ID; }
        
        /**
         * The object itself serves as its delta id.
         */
        public Object deltaId() { return this; }
        
        /**
         * Returns TYPE_ID when asked at this class's level or at the level of its direct
         * superclass, EnvObjectStateUpdate; a request for any other class goes to the superclass
         * implementation.
         */
        public String typeId(Class<?> invokerClass) { return ((invokerClass == UnitStateUpdate.class) || (invokerClass == UnitStateUpdate.class.getSuperclass())) ? TYPE_ID : super.typeId(invokerClass); }
        
        public void setName(StringUpdate _name) {this._name = _name;}
        
        public StringUpdate getName() { return _name; }
        
        public void setNote(StringUpdate _note) {this._note = _note;}
        
        public StringUpdate getNote() { return _note; }
        
        /**
         * Only the superclass hash is used, so two objects that differ only in name or note get
         * the same hash code.
         */
        public int hashCode()
        {
            int code = super.hashCode();
            return code;
        }
        
        public boolean deepEquals(ComplexModelObject o, EqualsContext context)
        {
            // A reference to the same object is equal straight away; otherwise the superclass
            // attributes must match and o must be a UnitStateUpdate before the cast below.
            boolean equals = (this == o);
            if (!equals && super.deepEquals(o, context) && (o instanceof UnitStateUpdate))
            {
                UnitStateUpdate that = (UnitStateUpdate)o;
                // Each attribute is compared by its own engine, name before note, and && stops at
                // the first mismatch.
                equals = 
                    Engine.instance._name.deepEquals(_name,that._name,context) &&
                    Engine.instance._note.deepEquals(_note,that._note,context);
            }
            return equals;
        }
        
        /**
         * typeId() is dispatched dynamically, so a subclass instance's result is keyed by the
         * subclass id; the element-error and named-error arguments are null because this level
         * adds only attribute errors.
         */
        protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
        {
            ClassTypeValidationError error = super.validateClass(context, version);
            List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
            String[] emElementErrorsStr = null;
            Map<String,List<ValidationError>> validationErrorsStr = null;
            return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        }
        
        private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
        {
            // The list starts null and is reassigned from each AttributeEngine.add call, so the
            // value returned by the last call is the result.
            List<AttributeValidationError> errors = null;
            errors = AttributeEngine.add(errors, Engine.instance._name.validate(_name, context, version));
            errors = AttributeEngine.add(errors, Engine.instance._note.validate(_note, context, version));
            return errors;
        }
        
        /**
         * The caller supplies an already-created copy; superclass fields are copied first, then
         * each attribute is deep-copied through its engine with the same CopyContext.
         */
        protected void deepCopyAttributes(UnitStateUpdate copy, CopyContext context)
        {
            super.deepCopyAttributes(copy, context);
            copy._name = Engine.instance._name.deepCopy(_name,context);
            copy._note = Engine.instance._note.deepCopy(_note,context);
        }
        
        protected List<AttributeDelta> deltaAttributes(UnitStateUpdate that, DeltaContext context)
        {
            List<AttributeDelta> deltas = super.deltaAttributes(that,context);
            // The policy is looked up by this class's TYPE_ID, not by typeId(), so the same rule
            // applies to every subclass instance at this level.
            ClassDeltaPolicy classPolicy = context.getPolicy(UnitStateUpdate.TYPE_ID);
            // With no policy, both attributes are compared with their default algorithm.
            if (classPolicy == null)
            {
                deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name,that._name,context));
                deltas = AttributeEngine.add(deltas, Engine.instance._note.delta(_note,that._note,context));
            }
            else
            {
                // With a policy, only the attributes it lists are compared, each with the
                // algorithm the policy names; for example, a policy that contains only name leaves
                // differences in note unreported.
                if (classPolicy.containsAttribute(Attributes.name))
                {
                    TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
                    deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name,that._name,algorithm,context));
                }
                if (classPolicy.containsAttribute(Attributes.note))
                {
                    TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.note);
                    deltas = AttributeEngine.add(deltas, Engine.instance._note.delta(_note,that._note,algorithm,context));
                }
            }
            return deltas;
        }
        
        /**
         * The constants name attributes for AttributeEngine and ClassDeltaPolicy, and each reports
         * support for every NMVersion.
         */
        public enum Attributes implements Versioned
        {
            period,
            name,
            note;
            public boolean isSupportedBy(NMVersion version) { return true; };
        };
        
        public boolean isSupportedBy(NMVersion version) { return true; }
        
        public static class Engine extends EnvObjectStateUpdate.Engine
        {
            public static final Engine instance;
            
            static
            {
                // The singleton is registered as abstract (true) and not final (false).
                instance =  new Engine(UnitStateUpdate.class, true, false);
            }
            
            public AttributeEngine<Attributes> _name;
            public AttributeEngine<Attributes> _note;
            
            protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
            {
                super(type, isAbstract, isFinal);
            }
            
            protected void initialise()
            {
                // The inherited attribute engines are set up before this level adds its own.
                super.initialise();
                // The two attribute engines share this single affectingContexts set, but each gets
                // its own default engine and its own empty contextual maps.
                HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
                TypeEngine defaultEngine = new ClassTypeEngine(StringUpdate.Engine.instance);
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
                _name = new AttributeEngine<Attributes>(Attributes.name, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                defaultEngine = new ClassTypeEngine(StringUpdate.Engine.instance);
                contextualEngines = new HashMap<ValidationContext,TypeEngine>();
                contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
                _note = new AttributeEngine<Attributes>(Attributes.note, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            /**
             * Always throws, because this type is abstract; subclass engines must supply the
             * instances.
             */
            public UnitStateUpdate create() { throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.env.update.ut.UnitStateUpdate\\'"); }
        }
    }
