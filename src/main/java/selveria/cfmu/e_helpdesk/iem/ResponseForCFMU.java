/*
 * Extends the Response model class with one comment string and wires that attribute into type
 * identification, equality, hashing, validation, deep copy and delta computation. Each operation
 * first runs the Response version and then handles _comment through the AttributeEngine held by
 * the nested Engine singleton. That engine field is set only in initialise, so Engine.instance
 * must be initialised before these methods touch the comment. Validation and delta results are
 * cached per object or object pair in the caller's context, which both stops cycles and lets a
 * shared context answer repeated requests.
 */
package selveria.cfmu.e_helpdesk.iem;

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

public final class ResponseForCFMU extends Response {
    private static final long serialVersionUID = 1L;

    /**
     * Differs from the class name; delta compares these ids, and any object reporting this one is
     * cast to ResponseForCFMU.
     */
    public static final String TYPE_ID = "e__helpdesk_ResponseForCFMU";
    @Override
    public String typeId() {return TYPE_ID;  }
    @Override
    public Object deltaId() {return this;}
    @Override
    public boolean isSupportedBy(final NMVersion version) {return true;}

    /**
     * Names the attributes of this class, including ones not declared in it, and serves as the key
     * a ClassDeltaPolicy uses to choose which attributes are compared; each one accepts every
     * version.
     */
    public static enum Attributes implements Versioned {
    
        requestId, 

        responder, 

        lockSequenceNumber, 

        responseTime, 

        unable,
        
        responseText,
        
        generalInterest, 

        supersededBy,
        
        comment;

        public boolean isSupportedBy(final NMVersion version) {return true;}
    }
    
     public ResponseForCFMU() {
		super();
	}
        
	/**
	 * The only state added over Response; it is copied, compared, validated and diffed through
	 * Engine.instance._comment rather than directly.
	 */
	private String _comment;
        
	/**
	 * Returns the typeId of the Java-specific class ResponseForCFMU
	 * @return The typeId of the Java-specific class ResponseForCFMU
	 */
        @Override
        public String typeId(final Class<?> invokerClass) {
            // Answers with TYPE_ID when asked on behalf of this class or its direct superclass, so
            // code in Response sees this subclass id; any other invoker gets the inherited answer.
            if (invokerClass != ResponseForCFMU.class && invokerClass != ResponseForCFMU.class.getSuperclass()) {
                return super.typeId(invokerClass);
            } else {
                return TYPE_ID;
            }
        }
        
	/**
	 * Returns the comment
	 * @return The comment
	 */
        public String getComment() {
            return this._comment;
        }
        
	/**
	 * Updates the comment
	 * @param argComment The new comment
	 */
        public void setComment(final String argComment){
            this._comment = argComment;
        }

	@Override
        public int hashCode() {
            // Only the inherited hash is used, so two objects that differ only in comment share a
            // hash code.
            int code = super.hashCode();

            return code;
        }
        
	@Override
        public ResponseForCFMU copy() {
            // Starts a fresh IEM copy context for each top-level copy.
            return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
        }

	@Override
        public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
            // Identity short-cuts the comparison; otherwise the Response fields must match before
            // the type check and the comment comparison run, so an object of another class fails
            // even when its shared fields match.
            boolean equals = this == o;
            if (!equals) {
                if (super.deepEquals(o, context) && o instanceof ResponseForCFMU) {
                    final ResponseForCFMU that = (ResponseForCFMU)o;
                    equals = Engine.instance._comment.deepEquals(this._comment, that._comment, context);
                }
            }
            return equals;
        }
        
	@Override
        public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
            ClassTypeValidationError error = null;
        	
            // A second request within the same context returns the stored error without
            // re-validating, which also ends cycles between objects that refer to each other.
            if (context.wasVisited(this)) {
                error = (ClassTypeValidationError)context.getVisitedDetails(this);
            } else {
                // Marked before validateClass runs, so a cycle that leads back here reads the
                // context instead of recursing.
                context.setVisited(this);

                error = this.validateClass(context, version);
                context.setVisitedDetails(this, error);
            }
        	
            return error;
        }

	@Override
        protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
            final ClassTypeValidationError error = super.validateClass(context, version);
            
            // Response errors come from super first; the comment errors are then merged with them
            // by ClassTypeEngine.add under this class's type id.
            final List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);

            // No element-level or extra validation errors are contributed, so both stay null.
            String[] emElementErrorsStr = null;
            Map<String,List<ValidationError>> validationErrorsStr = null;
                        
            return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        }

        private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {

            // Starts as null and is handed to AttributeEngine.add, so the list may stay null when
            // the comment has no error.
            List<AttributeValidationError> errors = null;
            
            errors = AttributeEngine.add(errors, Engine.instance._comment.validate(this._comment, context, version));
            
            return errors;
        }
	
	    @Override
	    public ResponseForCFMU deepCopy(final CopyContext context) {
        	// A plain new instance is filled by deepCopyAttributes, which copies the Response
        	// attributes before the comment.
        	final ResponseForCFMU copy = new ResponseForCFMU();
        	this.deepCopyAttributes(copy, context);
	    	return copy;
	    }
        
	    protected void deepCopyAttributes(final ResponseForCFMU copy, final CopyContext context) {
            super.deepCopyAttributes(copy, context);

            // The comment goes through its attribute engine with the same context used for the
            // inherited attributes.
            copy._comment = (String)Engine.instance._comment.deepCopy(this._comment, context);
        }

	    @Override
	    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
	    	ClassTypeDelta delta = null;

	    	final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
	    	// prevent infinite recursion
	    	final boolean wasVisited = context.wasVisited(identityPair);
	    	if (wasVisited) {
	    		delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
	    	} else {
	    		// Marked before comparing, so nested comparisons of the same pair reuse the
	    		// context entry.
	    		context.setVisited(identityPair);

	    		if (o == null) {
	    			// Left FALSE and right TRUE record that this object exists and o is null; no
	    			// attributes are compared.
	    			delta = new ClassTypeDelta();
	    			final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
	    			nullDelta.setLeft(Boolean.FALSE);
	    			nullDelta.setRight(Boolean.TRUE);
	    			delta.setNullDelta(nullDelta);
	    		} else if (!this.typeId().equals(o.typeId())) {
	    			// A different type id ends the comparison with only the id pair; attributes
	    			// are compared only when the ids match.
	    			delta = new ClassTypeDelta();
	    			final StringTypeDelta typeIdDelta = new StringTypeDelta();
	    			typeIdDelta.setLeft(this.typeId());
	    			typeIdDelta.setRight(o.typeId());
	    			delta.setTypeIdDelta(typeIdDelta);
	    		} else {
	    			// The cast relies on every object with this TYPE_ID being a ResponseForCFMU.
	    			// If the engines report only a comment change, the list holds one entry and
	    			// the result carries TYPE_ID and a one-element array; a null list leaves delta
	    			// null.
	    			final List<AttributeDelta> attributeDeltaList = this.deltaAttributes((ResponseForCFMU) o, context);
	    			if (attributeDeltaList != null) {
		    			delta = new ClassTypeDelta();
		    			delta.setTypeId(this.typeId());
	    				AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
	    				attributeDeltaList.toArray(attributeDeltas);
	    				delta.setAttributeDeltas(attributeDeltas);
	    			}
	    		}
	    		// Only a non-null delta is stored against the pair.
	    		if (delta != null) {
	    			context.setVisitedDetails(identityPair, delta);
	    		}
	    	}
	    	return delta;
	    }
	
	    protected List<AttributeDelta> deltaAttributes(final ResponseForCFMU that, final DeltaContext context) {
	        // Inherited Response attributes are diffed first, then the comment result is appended
	        // to the same list.
	        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
	    	// A policy registered for TYPE_ID limits the comparison to the attributes it lists.
	    	final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

	    	if (classPolicy == null){
	    	    // Without a policy the comment is compared with the engine's default algorithm.
	    	    deltas = AttributeEngine.add(deltas, Engine.instance._comment.delta(this._comment, that._comment, context));
	    	} else {
                // A policy that omits comment hides comment changes from the delta, while
                // inherited attributes are still handled by super.
                if (classPolicy.containsAttribute(ResponseForCFMU.Attributes.comment)) {
                    final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(ResponseForCFMU.Attributes.comment);
                    deltas = AttributeEngine.add(deltas, Engine.instance._comment.delta(this._comment, that._comment, algorithm, context));
                }
            }
            
	    	return deltas;
	    }
	    
    /**
     * Specialization of Response.Engine for class ResponseForCFMU.
     */
    public static final class Engine extends Response.Engine {
        /**
         * The flags false and true mark the class as not abstract and final, matching its
         * declaration.
         */
        public static final ResponseForCFMU.Engine instance = new ResponseForCFMU.Engine(ResponseForCFMU.class, false, true);

        /**
         * Assigned only in initialise, so it stays null until that method has run.
         */
        public AttributeEngine<Attributes> _comment;
        
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // Response attribute engines are set up first, before the comment engine is added.
            super.initialise();
            
            {
                HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

                // Same argument pattern as ResponseTextEngine except the lower bound, 0 here
                // against 1 there.
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, 0, 1000, false, true, null, null);
               
                // Both maps and affectingContexts stay empty, so no context-specific engine or
                // optionality is supplied and defaultEngine is the only string engine given.
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                
                this._comment = new AttributeEngine<Attributes>(Attributes.comment, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        @Override
        public ResponseForCFMU create() {
            // Lets generic engine code instantiate this class without naming it.
            return new ResponseForCFMU();
        }
    }
}
