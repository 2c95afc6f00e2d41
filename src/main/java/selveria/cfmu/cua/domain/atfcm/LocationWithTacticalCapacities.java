/*
 * Holds a location query selection and an array of tactical capacities, and gives them the model's
 * deep equality, deep copy, validation and delta operations. Each operation walks the two
 * attributes in a fixed order (selection, then tactical capacities) and hands each value to the
 * matching AttributeEngine held by the singleton Engine. Validation and delta record each visited
 * object, or object pair, in their context and reuse the stored result on a repeat visit. The
 * overloads without a context build a fresh IEM one, and those without a version use 24.0.0.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Every deep operation reads the per-attribute engines of Engine.instance, and those fields are
 * only assigned in Engine.initialise.
 */
public class LocationWithTacticalCapacities implements ModelClass {
    
    /** Serial version id */
    private static final long serialVersionUID = 1L;
    
    /** Type Id of the class */
    public static final String TYPE_ID = "_atfcm_LocationWithTacticalCapacities";
    
    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        // The object itself serves as its delta identity, so delta matching is by instance.
        return this;
    }
    
    /** Allows, at class level, to respond to the request for the type id of a subclass or subinterface : does not cut implementation !
    * 
    * Obtain the typeId to be used for a given class. The given class is expected to be a class or subclass of the this class.
    * @param invokerClass the subclass for which the typeId is requested. This subclass is expected to be a direct or indirect subclass of the class. 
    * It is only used to differentiate the overload of the method typeId.
    * 
    * @return the typeId to be used for the given subclass. Subclasses may override this method to provide a different typeId for each of their subclasses, 
    * or to ignore the request and delegate to its super class. 
    * The default behaviour for a class is to return its own unique typeId.
    */
    public String typeId(Class<?> invokerClass) {
        // The invoker class is ignored, so every caller gets this class's own type id unless a
        // subclass overrides the method.
        return typeId();
    }
    

    /** LocationQuerySelection */
    private LocationQuerySelection _selection = null;
    public void setSelection( LocationQuerySelection selection ) {
        // Stores the reference as given; no copy is taken.
        _selection = selection;
    }
    public LocationQuerySelection getSelection() {
        return _selection;
    }
    
    /** Capacity */
    private Capacity[] _tacticalCapacities = null;
    public void setTacticalCapacities( Capacity[] tacticalCapacities ) {
        // The array is kept as passed, so later changes to it by the caller show through this
        // object.
        _tacticalCapacities = tacticalCapacities;
    }
    public Capacity[] getTacticalCapacities() {
        // Returns the internal array itself, not a copy.
        return _tacticalCapacities;
    }
    
    /** Override Object.hashCode */
    @Override
    public int hashCode() {
        // Every instance hashes to 0, which stays consistent with the deep equals below because
        // equal objects then always share a hash code.
        int code = 0;
        return code;
    }
    
    /** Override Object.equals */
    @Override
    public final boolean equals( Object o ) {
        // Only ComplexModelObject arguments are compared, each call with a fresh IEM
        // EqualsContext; anything else, null included, gives false.
        if( o instanceof ComplexModelObject ) {
            return deepEquals( (ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM) );
        }
        return false;
    }
    
    // The current model version that should be used by default
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[]{24, 0, 0} );

    /** Validate the complete object graph under this class, using the default ValidationContext. */    
    @Override
    public final ClassTypeValidationError validate( String role ) {
        return validate( role, CURRENT_VERSION );
    }

    /** Validate the complete object graph under this class, using the default ValidationContext and the version. */    
    @Override
    public final ClassTypeValidationError validate( String role, NMVersion version ) {
        // Wraps the role in a new IEM context built on ValidationContext.DEFAULT, so nothing
        // visited in an earlier call carries over.
        return validate( new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version );
    }

    /** Validate the complete object graph under this class, using the current version. */
    @Override
    public ClassTypeValidationError validate( ValidateContext context ) {
        return validate( context, CURRENT_VERSION );
    }

    /** Delta */
    @Override
    public final ClassTypeDelta delta( ModelObject o ) {
        // A new DeltaContext per call means no visited pairs are shared between separate top-level
        // delta calls.
        return delta( o, new DeltaContext(ExchangeModelType.IEM) );
    }

    /** Copy */
    @Override
    public LocationWithTacticalCapacities copy() {
        // Starts a fresh IEM CopyContext and defers to deepCopy.
        return deepCopy( new CopyContext(ExchangeModelType.IEM) );
    }

    /** Deep equals */
    public boolean deepEquals( ComplexModelObject o, EqualsContext context ) {
        // Identity short-circuits to true; a different object counts as equal only if it is also a
        // LocationWithTacticalCapacities.
        boolean equals = this == o;
        if( !equals && o instanceof LocationWithTacticalCapacities ) {
            LocationWithTacticalCapacities that = (LocationWithTacticalCapacities)o;
            // Both attributes must match, and because of the && the capacities are not compared
            // once the selections differ.
            equals = Engine.instance._selection.deepEquals(_selection, that._selection, context)
                && Engine.instance._tacticalCapacities.deepEquals(_tacticalCapacities, that._tacticalCapacities, context);
        }
        return equals;
    }

    /**
    * Validate an object with all of its attributes and interfaces using the version context.
    * Contrary to the other validate methods, this method does not check the name of the calling model attribute.
    */
    @Override
    public ClassTypeValidationError validate( ValidateContext context, NMVersion version ) {
        ClassTypeValidationError error = null;
        // A second visit to this object in the same context returns the error stored the first
        // time instead of validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking the object as visited before validating its attributes stops a cycle in the
            // object graph from recursing back into this object.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    
    protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version ) {
        ClassTypeValidationError error = null;
        // The version error is only created when the version is unsupported; the version is
        // formatted with three components, e.g. 24.0.0.
        if( !isSupportedBy( version ) ) { error = new ClassTypeValidationError(); error.setUnsupportedVersion( version.format(3) ); }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        // ClassTypeEngine.add merges the type id, the version error and the attribute errors; the
        // element and named error maps are passed as null.
        return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
    }
    
    private List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version ) {
        List<AttributeValidationError> errors = null;
        // AttributeEngine.add folds each attribute's result into the list, which starts as null.
        errors = AttributeEngine.add( errors, Engine.instance._selection.validate(_selection, context, version ) );
        errors = AttributeEngine.add( errors, Engine.instance._tacticalCapacities.validate(_tacticalCapacities, context, version ) );
        return errors;
    }    
    
    /** Deep copy */
    @Override
    public LocationWithTacticalCapacities deepCopy( CopyContext context ) {
        // The new object starts empty, and deepCopyAttributes fills it. Keeping that step separate
        // and protected lets a subclass copy more fields into the same instance.
        LocationWithTacticalCapacities copy = new LocationWithTacticalCapacities();
        deepCopyAttributes( copy, context );
        return copy;
    }

    protected void deepCopyAttributes( LocationWithTacticalCapacities copy, CopyContext context ) {
        // Each attribute engine produces the copy, and the cast restores the concrete attribute
        // type.
        copy._selection = (LocationQuerySelection)Engine.instance._selection.deepCopy(_selection, context);
        copy._tacticalCapacities = (Capacity[])Engine.instance._tacticalCapacities.deepCopy(_tacticalCapacities, context);
    }

    /** Delta */
    @Override
    public ClassTypeDelta delta( ModelObject o, DeltaContext context ) {
        ClassTypeDelta delta = null;
        // Results are keyed by the (this, other) pair, so the same comparison met twice in one
        // context is computed once.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if( context.wasVisited(identityPair) ) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited( identityPair );
            // A null other side yields only a null delta: left false marks this side as present,
            // right true marks the other as null.
            if( o==null ) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta( nullDelta );
            } else {
                // With different type ids, only a type id delta is reported, e.g. left
                // "_atfcm_LocationWithTacticalCapacities" against the other object's id, and the
                // attributes are not compared.
                if( !this.typeId().equals( o.typeId() ) ) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(this.typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    // The cast is reached only after the type ids match.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes( (LocationWithTacticalCapacities)o, context );
                    // A null list means no attribute differed, and then the method returns null.
                    if( attributeDeltaList != null ) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId( typeId() );
                        AttributeDelta delt[] = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(delt);
                        delta.setAttributeDeltas(delt);
                    }
                }
            }
            // Only non-null deltas are stored as visit details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
    
    protected List<AttributeDelta> deltaAttributes( LocationWithTacticalCapacities that, DeltaContext context ) {
        List<AttributeDelta> deltas = null;

        // A class policy, when present, limits the comparison to the attributes it lists and
        // supplies the algorithm for each.
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if( classPolicy == null ) {
            // Without a policy, both attributes are compared with their engines' default delta.
            deltas = AttributeEngine.add( deltas, Engine.instance._selection.delta(_selection, that._selection, context ) );
            deltas = AttributeEngine.add( deltas, Engine.instance._tacticalCapacities.delta(_tacticalCapacities, that._tacticalCapacities, context ) );
        } else {
            // An attribute missing from the policy is skipped entirely, so it never shows up in
            // the result.
            if( classPolicy.containsAttribute(Attributes.selection) ) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.selection);
                deltas = AttributeEngine.add( deltas, Engine.instance._selection.delta(_selection, that._selection, algorithm, context) );
            }
            if( classPolicy.containsAttribute(Attributes.tacticalCapacities) ) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tacticalCapacities);
                deltas = AttributeEngine.add( deltas, Engine.instance._tacticalCapacities.delta(_tacticalCapacities, that._tacticalCapacities, algorithm, context) );
            }
        }

        return deltas;
    }

    // *************************************************
    // Attributes
    public enum Attributes implements Versioned {
        /**
         * These constants are the keys looked up in a ClassDeltaPolicy and the identifiers given
         * to the AttributeEngines.
         */
        selection,
        tacticalCapacities;

        /**
         * Each attribute reports support for every version.
         */
        public boolean isSupportedBy( NMVersion version ) { return true; }
    }

    // Class supported or still supported
    public boolean isSupportedBy( NMVersion version ) { return true; }

    public static class Engine extends ClassEngine {

        /**
         * Singleton engine for this class, registered as neither abstract nor final.
         */
        public final static Engine instance = new Engine(LocationWithTacticalCapacities.class, false, false);

        public AttributeEngine<Attributes> _selection;
        public AttributeEngine<Attributes> _tacticalCapacities;

        protected Engine( Class<?> type, boolean isAbstract, boolean isFinal ) {
            super((Class)type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            // One set of affecting contexts is shared by both attribute engines.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            TypeEngine defaultEngine = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;
            // The selection is handled by a class-type engine over LocationQuerySelection's
            // engine, with empty per-context engine and optionality maps.
            _selection = new AttributeEngine(Attributes.selection, false, defaultEngine = new ClassTypeEngine(LocationQuerySelection.Engine.instance), contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(), contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(), affectingContexts);
	
            // The capacities are handled by an array engine whose elements go through a class-type
            // engine over Capacity's engine.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(Capacity.Engine.instance));
        	// Fresh maps are made so that the capacities attribute does not share per-context
        	// entries with the selection.
        	contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _tacticalCapacities = new AttributeEngine(Attributes.tacticalCapacities, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public LocationWithTacticalCapacities create() {
            // Creates an empty instance with both attributes null.
            return new LocationWithTacticalCapacities();
        }
    }
}
