/*
 * Defines a concrete update that adds an array of UnitStateUpdate entries, _states, to the
 * attributes of EnvObjectUpdate. Engine.instance holds one AttributeEngine for that array, built
 * on an ArrayTypeEngine whose element engine wraps UnitStateUpdate's singleton engine. Equality,
 * validation, copying and delta of the array all run through that engine, while the superclass
 * methods handle inherited attributes first. validate and delta record each object or object pair
 * in their context before doing work, then store the result, so later visits reuse it. deepCopy
 * builds a new instance and fills it through the deepCopyAttributes chain, and copy() is a
 * shortcut that uses a fresh IEM copy context.
 */
package selveria.cfmu.cua.domain.env.update.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class UnitUpdate extends EnvObjectUpdate
    {
        private static final long serialVersionUID = 1L;
        
        public static final String TYPE_ID = "_env_update_ut_UnitUpdate";
        
        private UnitStateUpdate[] _states;
        
        /**
         * Unlike the abstract state type, this enum includes the class's own id, so discriminator
         * works on a plain UnitUpdate as well as on the two listed subtypes.
         */
        public enum Discriminator { _env_update_ut_UnitUpdate, _env_update_ut_CoUpdate, _env_update_ut_NonCoUnitUpdate };
        public static Discriminator discriminator(UnitUpdate value) { return Discriminator.valueOf(value.typeId(UnitUpdate.class)); }
                    
        public String typeId() { return TYPE_ID; }
        
        public Object deltaId() { return this; }
        
        /**
         * Returns TYPE_ID when asked at this class's level or at EnvObjectUpdate's level; a
         * request for any other class goes to the superclass.
         */
        public String typeId(Class<?> invokerClass) { return ((invokerClass == UnitUpdate.class) || (invokerClass == UnitUpdate.class.getSuperclass())) ? TYPE_ID : super.typeId(invokerClass); }
        
        public void setStates(UnitStateUpdate[] _states) {this._states = _states;}
        
        /**
         * Returns the stored array reference itself, so changes to its elements are seen by this
         * object.
         */
        public UnitStateUpdate[] getStates() { return _states; }
        
        public int hashCode()
        {
            // _states is not mixed into the hash, so objects that differ only in their states get
            // the same hash code.
            int code = super.hashCode();
            return code;
        }
        
        public UnitUpdate copy()
        {
            // Each call starts a new CopyContext for ExchangeModelType.IEM, so no copy state is
            // shared between calls.
            return deepCopy(new CopyContext(ExchangeModelType.IEM));
        }
        
        public boolean deepEquals(ComplexModelObject o, EqualsContext context)
        {
            boolean equals = (this == o);
            // A same-reference comparison short-circuits to true; otherwise inherited attributes
            // must match and o must be a UnitUpdate before the array is compared element by
            // element through its engine.
            if (!equals && super.deepEquals(o, context) && (o instanceof UnitUpdate))
            {
                UnitUpdate that = (UnitUpdate)o;
                equals = 
                    Engine.instance._states.deepEquals(_states,that._states,context);
            }
            return equals;
        }
        
        public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
        {
            ClassTypeValidationError error = null;
            // An object already seen in this context returns its stored result instead of being
            // validated again.
            if (context.wasVisited(this)) { error = (ClassTypeValidationError)context.getVisitedDetails(this); }
            else
            {
                // The object is marked visited before validateClass runs, so a reference cycle
                // that leads back here takes the branch above instead of recursing again; the
                // result is stored only after validation finishes.
                context.setVisited(this);
                error = validateClass(context, version);
                context.setVisitedDetails(this, error);
            }
            return error;
        }
        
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
            List<AttributeValidationError> errors = null;
            errors = AttributeEngine.add(errors, Engine.instance._states.validate(_states, context, version));
            return errors;
        }
        
        public UnitUpdate deepCopy(CopyContext context)
        {
            // Builds a plain UnitUpdate, then deepCopyAttributes fills in inherited fields before
            // the deep-copied states array.
            UnitUpdate copy = new UnitUpdate();
            deepCopyAttributes(copy, context);
            return copy;
        }
        
        protected void deepCopyAttributes(UnitUpdate copy, CopyContext context)
        {
            super.deepCopyAttributes(copy, context);
            copy._states = Engine.instance._states.deepCopy(_states,context);
        }
        
        public ClassTypeDelta delta(ModelObject o, DeltaContext context)
        {
            ClassTypeDelta delta = null;
            // Visits are keyed by the pair of this object and o, so the same object compared
            // against two different partners is tracked separately.
            IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
            if (context.wasVisited(identityPair)) { delta = (ClassTypeDelta)context.getVisitedDetails(identityPair); }
            else
            {
                context.setVisited(identityPair);
                // Comparing against null yields only a null delta, with left FALSE for this
                // non-null side and right TRUE for the null side.
                if (o == null)
                {
                    delta = new ClassTypeDelta();
                    BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                    nullDelta.setLeft(Boolean.FALSE);
                    nullDelta.setRight(Boolean.TRUE);
                    delta.setNullDelta(nullDelta);
                }
                else if (!typeId().equals(o.typeId()))
                {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                }
                else
                {
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((UnitUpdate)o, context);
                    // A null attribute list leaves delta null, which means no difference was
                    // found.
                    if (attributeDeltaList != null)
                    {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
                // Only a non-null delta is stored, so a pair with no differences leaves no details
                // in the context.
                if (delta != null) { context.setVisitedDetails(identityPair, delta); }
            }
            return delta;
        }
        
        protected List<AttributeDelta> deltaAttributes(UnitUpdate that, DeltaContext context)
        {
            List<AttributeDelta> deltas = super.deltaAttributes(that,context);
            // The policy is looked up by UnitUpdate.TYPE_ID; with no policy the states array is
            // compared with the default algorithm, otherwise only if the policy lists states,
            // using the algorithm it names.
            ClassDeltaPolicy classPolicy = context.getPolicy(UnitUpdate.TYPE_ID);
            if (classPolicy == null)
            {
                deltas = AttributeEngine.add(deltas, Engine.instance._states.delta(_states,that._states,context));
            }
            else
            {
                if (classPolicy.containsAttribute(Attributes.states))
                {
                    TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.states);
                    deltas = AttributeEngine.add(deltas, Engine.instance._states.delta(_states,that._states,algorithm,context));
                }
            }
            return deltas;
        }
        
        /**
         * Of these constants, only states gets an AttributeEngine at this level.
         */
        public enum Attributes implements Versioned
        {
            uuid,
            uid,
            bid,
            states;
            public boolean isSupportedBy(NMVersion version) { return true; };
        };
        
        public boolean isSupportedBy(NMVersion version) { return true; }
        
        public static class Engine extends EnvObjectUpdate.Engine
        {
            public static final Engine instance;
            
            static
            {
                // Registered as concrete (false) and not final (false), so create below can build
                // instances.
                instance =  new Engine(UnitUpdate.class, false, false);
            }
            
            public AttributeEngine<Attributes> _states;
            
            protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
            {
                super(type, isAbstract, isFinal);
            }
            
            protected void initialise()
            {
                super.initialise();
                HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
                // The array engine's elements are handled by a ClassTypeEngine over
                // UnitStateUpdate's singleton engine, so each state is validated, copied, compared
                // and diffed through that engine.
                TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(UnitStateUpdate.Engine.instance));
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
                _states = new AttributeEngine<Attributes>(Attributes.states, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            public UnitUpdate create() { return new UnitUpdate(); }
        }
    }
